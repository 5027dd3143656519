/*
 * Draws the multibody model as a wireframe. Each body's vertices are shifted to the bounds centre,
 * scaled to fit and passed through a shared view transform. They are then projected to screen
 * points and joined into rings and columns, with coordinate axes and the simulation time drawn on
 * top. Drawing goes into the off-screen image bg, which is then copied to the screen. Input
 * handlers change the view only through the transform, scaled by coefficients that setPaint
 * derives from the panel size.
 */
package mbd.component;

import figure.Cube3D;
import figure.Point3D;
import figure.Transform;

import gui.BasicViewCanvas;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.text.DecimalFormat;

import mbd.MultiBodyModel;

public class MBDViewCanvas extends BasicViewCanvas {
    /**
     * Lower limit on the extent used for scaling, so bounds that collapse to a point do not divide
     * by zero.
     */
    public static final double MIN_VALUE = 1.0e-20;
    /**
     * Scientific notation for very large or very small times, plain decimals otherwise, with more
     * fractional digits for times below one.
     */
    protected static final DecimalFormat[] FORMS = { new DecimalFormat("0.000E0"),
                                                     new DecimalFormat("#####0.0##"),
                                                     new DecimalFormat("###0.0####") };
    
    protected MultiBodyModel model;
    protected int viewSize;
    protected Point centerPoint;
    protected String message;
    protected Font font;
    protected Color bgColor, fgColor;
    protected double transCoef, rotateCoef, zoomCoef;
    protected Transform transform;
    
    
    public MBDViewCanvas(MultiBodyModel model, String message,
                         Font font, Color bgColor, Color fgColor) {
        this.model = model;
        this.message = message;
        this.font = font;
        setColors(bgColor, fgColor);
        transform = new Transform();
    }
    
    protected void setColors(Color bgColor, Color fgColor) {
        if(bgColor == null)
            this.bgColor = Color.white;
        else
            this.bgColor = bgColor;
        if(fgColor == null)
            this.fgColor = Color.black;
        else
            this.fgColor = fgColor;
        setBackground(bgColor);
    }
    
    public MultiBodyModel getModel() { return model; }
    
    /**
     * Screen y grows downward, so dy is negated to move the model with the mouse.
     */
    public void translate(int dx, int dy) {
        transform.translate(transCoef*dx, -transCoef*dy, 0.0);
    }

    /**
     * Vertical motion feeds the first angle and horizontal motion the second; a drag across the
     * whole view size turns by π.
     */
    public void rotate(int dx, int dy) {
        transform.rotate(rotateCoef*dy, rotateCoef*dx, 0.0);
    }

    /**
     * The zoom factor doubles for every viewSize pixels of combined drag; with viewSize 400,
     * dx=200 and dy=200 give a factor of 2, and the opposite drag halves it.
     */
    public void zoom(int dx, int dy) {
        transform.zoom(Math.pow(2.0,zoomCoef*(dx + dy)));
    }

    /**
     * True only inside the panel, with width and height exclusive.
     */
    protected boolean innerFrame(int x, int y) {
        return 0 <= x && x < panelSize.width && 0 <= y && y < panelSize.height;
    }
    
    public void initView(){
        transform.init();
        repaint();
    }
    
    /**
     * Resets the transform, then applies quarter turns with (0,1,0) and then (0,0,1), in that
     * order.
     */
    public void viewX() {
        transform.init();
        transform.rotate(0.0, 1.0, 0.0, -Math.PI/2);
        transform.rotate(0.0, 0.0, 1.0, -Math.PI/2);
        repaint();
    }

    public void viewY() {
        transform.init();
        transform.rotate(1.0, 0.0, 0.0, -Math.PI/2);
        repaint();
    }
    
    /**
     * Redraws without calling setPaint, reusing the sizes from the last paint, and skips the
     * default clear by drawing the whole image over the screen.
     */
    public void update(Graphics g) {
        if(model != null)
            paintModel(bg);
        else
            drawErrorMessage(bg, message);
        g.drawImage(bgImage, 0, 0, this);
    }
    
    public void paint(Graphics g) {
        // Recomputes sizes and drag coefficients from the current panel size before drawing.
        setPaint();
        if(model != null)
            paintModel(bg);
        else
            drawErrorMessage(bg, message);
        g.drawImage(bgImage, 0, 0, this);
    }

    protected void setPaint() {
        super.setPaint();
        
        // The view is the largest square at the top-left of the panel, centred at half its side.
        viewSize = Math.min(panelSize.width, panelSize.height);
        centerPoint = new Point(viewSize/2, viewSize/2);
        transCoef = 1.0;
        rotateCoef = Math.PI/viewSize;
        zoomCoef = 1.0/viewSize;
        bg.setFont(font);
    }
    
    protected void paintModel(Graphics2D g) {
        g.setColor(bgColor);
        g.fillRect(0, 0, panelSize.width, panelSize.height);
        
        Cube3D bounds = model.getBounds();
        Point3D m = bounds.getCenterLocation();
        double l = Math.max(bounds.width, bounds.height);
        l = Math.max(l, bounds.depth);
        // The largest extent spans 80% of the view; with viewSize 500 and a largest extent of 2,
        // size is 200 pixels per unit.
        double size = 0.8*viewSize/Math.max(l, MIN_VALUE); // Scale
        
        g.setColor(fgColor);
        int bodyCount = model.getBodyCount();
        for(int i = 0; i < bodyCount; i++)
            paintBody(g, i, size, m);
        
        // The axes are 20% of the view long in pixels and do not scale with the model.
        paintCoord(g, 0.2*viewSize, m);
        
        g.drawString(time(model.getTime().time()), 10, 20);
    }

    protected void paintBody(Graphics2D g, int i, double size, Point3D m) {
        // Every row must have the length of row 0, and there must be at least one row.
        Point3D[][] v = model.getBody(i).vertices();
        int m0 = v.length;
        int n0 = v[0].length;
        Point[][] vViewPoint = new Point[m0][n0];
        for(int j = 0; j < m0; j++) {
            for(int k = 0; k < n0; k++) {
                // Vertices are placed relative to the bounds centre, so the model stays centred as
                // it moves.
                ViewPoint3D vo = new ViewPoint3D(size*(v[j][k].x - m.x),
                                                 size*(v[j][k].y - m.y),
                                                 size*(v[j][k].z - m.z));
                transform.trans(vo);
                // After the transform, z is dropped, giving an orthographic projection.
                vViewPoint[j][k] = vo.getPoint(centerPoint);
                g.fillOval(vViewPoint[j][k].x-2, vViewPoint[j][k].y-2, 4, 4); //Draw vertices
            }
        }
        for(int j = 0; j < m0; j++){ // Draw mesh
            for(int k = 0; k < n0; k++) {
                // Wrapping with (k+1)%n0 links each row's last vertex back to its first, closing
                // the ring.
                int n = (k+1)%n0;
                g.drawLine(vViewPoint[j][k].x,vViewPoint[j][k].y,vViewPoint[j][n].x,vViewPoint[j][n].y);
            }
        }
        // Joins vertices with the same index in adjacent rows, drawing the edges between rings.
        for(int j = 0; j < m0-1; j++) {
            for(int k = 0; k < n0; k++)
                g.drawLine(vViewPoint[j][k].x, vViewPoint[j][k].y,
                           vViewPoint[j+1][k].x,vViewPoint[j+1][k].y);
        }
    }
    
    protected void paintCoord(Graphics2D g, double length, Point3D m) {
        ViewPoint3D[] vo = new ViewPoint3D[4];
        vo[0] = new ViewPoint3D(0.0, 0.0, 0.0);
        vo[1] = new ViewPoint3D(length, 0.0, 0.0);
        vo[2] = new ViewPoint3D(0.0, length, 0.0);
        vo[3] = new ViewPoint3D(0.0, 0.0, length);
        // The model centre m is already the view origin, as in paintBody, so the axes start there.
        for(int i = 0; i <4; i++) {
            transform.trans(vo[i]);
        }
        Point vOrigin = vo[0].getPoint(centerPoint);
        String[] name = {"X","Y","Z"};
        for(int i = 0; i < 3; i++){
            Point v = vo[i+1].getPoint(centerPoint);
            g.drawLine(vOrigin.x, vOrigin.y, v.x, v.y);
            g.drawString(name[i], v.x, v.y-5);
        }
    }
    
    /**
     * Times of 100000 and above, and nonzero times below 0.001 (negatives included), use
     * scientific notation; 0.0005 gives "Time = 5.000E-4" and 2.5 gives "Time = 2.5".
     */
    private String time(double t) {
        if(t >= 100000)
            return "Time = " + FORMS[0].format(t);
        else if(t >= 1 || t == 0.0)
            return "Time = " + FORMS[1].format(t);
        else if(t >= 0.001)
            return "Time = " + FORMS[2].format(t);
        else
            return "Time = " + FORMS[0].format(t);
    }
}
