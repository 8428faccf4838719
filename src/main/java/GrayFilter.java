import java.awt.image.RGBImageFilter;

class GrayFilter extends RGBImageFilter {
       /**
        * Grays an image while keeping each pixel's alpha.
        */
       public GrayFilter() {
           // The filter's operation does not depend on the
           // pixel's location, so IndexColorModels can be
           // filtered directly.
           canFilterIndexColorModel = true;
       }

       public int filterRGB(int x, int y, int rgb) {
           // Weighted luminance of the pixel (NTSC weights)
           int r = (int)( .3 * ((rgb >> 16) & 0xff) +
		   .59 * ((rgb >> 8) & 0xff) +
		   .11 * (rgb & 0xff));

	   // darken to a third, then move halfway toward white
	   r = 255 - ((255-(r/3)) >> 1);

	   if (r < 0) r= 0;
	   if (r > 255) r=255;

	   // Example: luminance 255 gives 170 and luminance 0 gives 128, so output stays within
	   // 128..170, written equally to red, green and blue.
	   int rgb2= (r << 16) | (r << 8) | r;
	   // The source alpha byte is kept, so transparent pixels stay transparent.
	   rgb2= (rgb & 0xff000000) | (rgb2);
           return rgb2;
}
}
