/*
 * Holds the shared geometry of the fractal views: a rectangle of the complex plane, domain wide
 * and range tall between four bounds, mapped onto a screenWidth by screenHeight pixel grid.
 * Subclasses override setValues to compute iteration and point for one pixel and getImage to
 * render the grid; the base versions do nothing or return null. Zooms narrow the bounds around a
 * clicked point or TARGET, State objects capture and restore size, centre and domain, and the
 * video methods step centre and domain per frame.
 */
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

//-----------------------------------------------------------------------------------------------
//  FRACTAL CLASS : Base class for the fractal sets.
//-----------------------------------------------------------------------------------------------
public class Fractal {
    int screenWidth, screenHeight;  
    
    protected double centreX;
    protected double centreY;
    
    /**
     * Kept so that right-left equals domain and top-bottom equals range; calcHorz and calcVert
     * read them directly.
     */
    protected double leftBound, rightBound, topBound, bottomBound; 
    protected double domain, range;
    
    /**
     * Iteration cap; a pixel whose count reaches it counts as inside the set.
     */
    protected int MAX_ITERATE=256;
    protected int iteration;
    /**
     * Zoom point for setBounds(double); written only by setVideoProperties, and (0,0) until then.
     */
    protected double TARGET[]=new double[2];
    
    private double vidDeltaX, vidDeltaY, vidMinDomain, vidZoomFactor;
    private double vidCentreX, vidCentreY;
    private boolean zooming;
        
    protected ComplexNumber point;    
    protected Palette palette;
    protected boolean invert;
    
    public Fractal( int w, int h, double cX, double cY, Palette palette, boolean invert ) {
        initialize( w, h, cX, cY, 3.0 ); 
        this.palette=palette;
        this.invert=invert;
    }  
    /**
     * range keeps the pixel aspect ratio: 600x600 with domain 3.0 gives 3.0, and centre (-0.75,0)
     * yields bounds -2.25..0.75 across and -1.5..1.5 up. centreX and centreY are set only here;
     * later zooms move just the bounds.
     */
    private void initialize( int w, int h, double cX, double cY, double domain ) {
        screenWidth=w;
        screenHeight=h;
        centreX=cX; 
        centreY=cY; 
        this.domain=domain;
        range=domain*h/w;
        
        System.out.printf( "Domain:%6.4f\tRange:%6.4f\n", domain, range );
        
        leftBound=centreX-(domain)/2.0;
        rightBound=centreX+(domain)/2.0;
        topBound=centreY+(range)/2.0;
        bottomBound=centreY-(range)/2.0;  
        
        System.out.printf( "leftBound=%6.3f\n", leftBound );
        System.out.printf( "rightBound=%6.3f\n", rightBound );
        System.out.printf( "topBound=%6.3f\n", topBound );
        System.out.printf( "bottomBound=%6.3f\n", bottomBound );
        System.out.printf( "centreX=%6.3f\n", (rightBound+leftBound)/2.0 );
        System.out.printf( "centreY=%6.3f\n", (topBound+bottomBound)/2.0 );
        
    }
    /**
     * The centre is the midpoint of the current bounds, so it reflects zooms.
     */
    public State getState() {
      return new State( new Point( screenWidth,screenHeight ), 
                        new Point2D.Double((leftBound+rightBound)/2.0,(topBound+bottomBound)/2.0), domain, palette, invert);  
    }
    /**
     * Only size, centre and domain are applied; range and bounds are recomputed, and the state's
     * palette and invert are not read.
     */
    public void setState( State state ) {
        initialize( state.screenDims.x, state.screenDims.y, state.center.x, state.center.y, state.domain );
    }
    /**
     * The click is converted with the old bounds before domain shrinks. Example: start view, pixel
     * (0,0), factor 3 gives point (-2.25,1.5), domain 1.0, bounds -2.75..-1.75 across and 1.0..2.0
     * up.
     */
    public void setBounds( int xClick, int yClick, double zoomFactor ) {
        System.out.println( "Mouse click detected" );
        double mouseX=calcHorz( xClick ); 
        double mouseY=calcVert( yClick );
        domain/=zoomFactor;
        range/=zoomFactor;
        leftBound=mouseX-domain/2.0;
        rightBound=leftBound+domain;
        topBound=mouseY+range/2.0;
        bottomBound=topBound-range;
    }
    /**
     * Same zoom centred on TARGET; a factor below 1 zooms out.
     */
    public void setBounds( double zoomFactor ) {
        System.out.println( "Zooming on: ("+TARGET[0]+", "+TARGET[1]+")" );
        System.out.println( "zoomFactor = "+zoomFactor );
        domain/=zoomFactor;
        range/=zoomFactor;
        leftBound=TARGET[0]-domain/2.0;
        rightBound=leftBound+domain;
        topBound=TARGET[1]+range/2.0;
        bottomBound=topBound-range;
    }
    protected void setValues( int column, int row ) {}
    /**
     * Column 300 in the start view maps to 300*3.0/600 - 2.25 = -0.75. Rows grow downward while
     * the imaginary axis grows upward, hence the subtraction from topBound.
     */
    public double calcHorz( int pixel ) { return (pixel*domain/screenWidth)+leftBound; }   
    public double calcVert( int pixel ) { return topBound-(pixel*range/screenHeight); }  
     
    public int iteration() { return iteration; }
    public int getMaxIterations() { return MAX_ITERATE; }
    public ComplexNumber getLastPoint() { return point; }
    public boolean isPartOfSet() { return (iteration >= MAX_ITERATE); }
    
    //---------------------------------------------------------------------------
    //  ARRAYLIST
    //
    //---------------------------------------------------------------------------     
    public ArrayList<Point> getOrbitList( int col, int row ) {
        // Iterates z = z*z + c from zero for 100 steps, c being the pixel's point, and converts
        // each z back to pixels, so the trace has 100 points, some possibly off screen.
        ArrayList<Point> list=new ArrayList<>();
        ComplexNumber z=new ComplexNumber();
        
        ComplexNumber c=new ComplexNumber(calcHorz(col), calcVert( row ) );
        
        for( int i=0;i<100;i++ ) {
           z=z.square().add(c); 
           list.add( new Point( screenCol(z.getReal()), screenRow(z.getImaginary())) );
        }
        return list;
    }
    /**
     * Inverse of calcHorz and calcVert, truncating toward zero.
     */
    private int screenCol( double x ) { return (int) (screenWidth*(x-leftBound)/domain); }
    private int screenRow( double y ) { return (int) (screenHeight*(topBound-y)/range); } 
    
    public void setVideoProperties( double fromRe, double fromIm, double toRe, double toIm, int frames, boolean zooming ) {
        TARGET[0]=toRe;
        TARGET[1]=toIm; 
        this.zooming=zooming;
        vidDeltaX=(toRe-fromRe)/frames;
        vidDeltaY=(toIm-fromIm)/frames;
        // The factor is the frames-th root of 1e-12/domain, taken before domain is reset to 3.0;
        // with domain 3.0 and 10 frames it is about 0.0565, so ten steps shrink 3.0 to 1e-12.
        // Vertical bounds here use domain, while nextFrame uses range.
        vidMinDomain=1E-12/(domain);
        vidZoomFactor=Math.pow( vidMinDomain, 1.0/frames ); 
        System.out.println( "Video Zoom Factor:"+vidZoomFactor );
        
        vidCentreX=fromRe;
        vidCentreY=fromIm;
        
        domain=3.0;
        leftBound=vidCentreX-domain/2.0;
        rightBound=vidCentreX+domain/2.0;
        bottomBound=vidCentreY-domain/2.0;
        topBound=vidCentreY+domain/2.0;
        
        System.out.printf( "[l,r,b,t]=[%7.4f,%7.4f,%7.4f,%7.4f]\n", leftBound, rightBound, bottomBound, topBound );
    }
    /**
     * Moves the centre one delta step, scales domain and range together when zooming, then
     * rebuilds the bounds around the new centre.
     */
    public void nextFrame( int frame ) {
        vidCentreX+=vidDeltaX;
        vidCentreY+=vidDeltaY;
        if( zooming ) {
          domain*=vidZoomFactor;
          range*=vidZoomFactor;
        }
        
        System.out.println( "Domain: "+domain );
        
        leftBound=vidCentreX-domain/2.0;
        rightBound=vidCentreX+domain/2.0;
        bottomBound=vidCentreY-range/2.0;
        topBound=vidCentreY+range/2.0;
        
        System.out.printf( "[l,r,b,t]=[%7.4f,%7.4f,%7.4f,%7.4f]\n", leftBound, rightBound, bottomBound, topBound );
    }

    public String getClassName() { return this.getClass().getName(); }
    public BufferedImage getImage() { return null; }  
    public void setPalette( Palette palette ) { this.palette=palette; }
    public void setInvert( boolean invert ) { this.invert=invert; }
    protected int getIterations( int c, int r ) { return 0; }

    public int getMAX_ITERATE() {
        return MAX_ITERATE;
    }

    public void setMAX_ITERATE(int MAX_ITERATE) {
        this.MAX_ITERATE = MAX_ITERATE;
    }

}
