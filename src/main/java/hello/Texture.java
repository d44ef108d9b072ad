/*
 * Loads images and turns them into one of three forms, chosen by load's flags: a raw ARGB pixel
 * array, a set of downscaled copies, or the image itself. Static helpers set shared size settings
 * and rotate an image about a point. initTextures writes the static mipmapCount that load reads
 * when sizing its array of copies, so it must run before the first mipmap build for that count to
 * apply.
 */
package hello;

import javax.microedition.lcdui.Image;

final class Texture {

	public Image image = null;
	private Image[] mipmaps; // cached.
	private int[] pixels = null;
	private int width;
	private int height;
	private static int textureSize = 192; // base texture size
	private static int outputSize = 170; // output texture size
	private static int mipmapCount = 8; // number of mipmap levels
	public String name;
	
	public static void initTextures(int x, int y, int z) {
		System.out.println("CGTexture.Init start...");
		
		// Init Mip Maps
		mipmapCount = 1;
		
		// Init base texture size		
		textureSize = 2; 	
		
		// The first term is always true and 2 matches none of the sums of 64, so textureSize
		// always ends at 32.
		if (	 2 != 64
				&& textureSize != 64 + 2
				&& textureSize != 64 + 4
				&& textureSize != 64 + 8
				&& textureSize != 64 + 16
				&& textureSize != 64 + 32
				&& textureSize != 64 + 64
				&& textureSize != 64 + 64 + 2
				&& textureSize != 64 + 64 + 4
				&& textureSize != 64 + 64 + 8
				&& textureSize != 64 + 64 + 16
				&& textureSize != 64 + 64 + 32
				&& textureSize != 64 + 64 + 64
				&& textureSize != 64 + 64 + 64 + 64 ) 
		{
		    textureSize = 32;
		}
		
		// Init output texture size
		outputSize = 2;
				
		System.out.println("CGTexture.Init stop...");
	}
	
	/**
	 * Walks backwards from each output pixel to a source pixel, so every output pixel gets exactly
	 * one sample. Points that fall outside the source become 0, which is fully transparent since
	 * alpha is kept. The output has the input's size.
	 */
	public static Image rotateImage(Image inputImage, float angleRadies, float centerX,
			float centerY) {
		int imageWidth = inputImage.getWidth();
		int imageHeight = inputImage.getHeight();
		int imageWidth2 = imageWidth;
		int t2Width = imageWidth;
		
		// Dump input image
		int texture[] = new int[imageWidth * imageHeight];		
		inputImage.getRGB(texture, 0, imageWidth2, 0, 0, imageWidth, imageHeight);

		// Prepare output texture 
		int t2[] = new int[imageWidth * imageHeight];

		// Negating the angle gives the inverse rotation, which maps output positions to source
		// positions.
		float sin = (float) Math.sin(-angleRadies);
		float cos = (float) Math.cos(-angleRadies);
		float negSin = -sin;

		// Source position of the first output pixel, chosen so that (centerX, centerY) stays in place
		float ptx0 = centerX - (centerX * cos + centerY * sin);
		// With angle 0, sin is 0 and cos is 1, so the walk starts at (0,0) and the copy is
		// identical.
		float pty0 = centerY - (centerX * negSin + centerY * cos);
		
		for (int y = 0; y < imageHeight; y++) {

				float pX = ptx0;
				float pY = pty0;

				for (int x = 0; x < imageWidth; x++) {
					if (pX >= 0.0F && pY >= 0.0F && pX < imageWidth && pY < imageHeight) {
						// visible
						t2[t2Width * y + x] = texture[(int) pX + (int) pY * imageWidth2];
					} else {
						// non visible area
						t2[t2Width * y + x] = 0;
					}
					// One column right moves the source point by (cos, -sin).
					pX += cos;
					pY += negSin;
				}
				// One row down moves the row's start by (sin, cos).
				ptx0 += sin;
				pty0 += cos;

		}

		Image outputImage = Image.createRGBImage(t2, imageWidth, imageHeight, true);			
			
		return outputImage;
	}

	public Texture() {
		name = new String("");
		this.image = null;
		this.mipmaps = null;
		this.pixels = null;

	}

	/**
	 * A positive noReadPixels stores pixels and returns. Otherwise a positive noCreateMipmap
	 * builds downscaled copies and returns. Only when both are zero or less is image set.
	 */
	public final void load(String textureName, int noReadPixels,
			int noCreateMipmap) {

		Image bitmap = null;

		try {
			bitmap = Image.createImage(textureName);
		} catch (Exception e) {
		}

		this.width = bitmap.getWidth();
		this.height = bitmap.getHeight();

		// Keep a copy of the pixels
		if (noReadPixels > 0) {
			Image bm1 = bitmap;

			// Pixels are read only on the first such call; later calls keep that array even for
			// another file.
			if (pixels == null) {
				pixels = new int[width * height];
				bm1.getRGB(pixels, 0, width, 0, 0, width, height);
			}

			return;
		}

		if (noCreateMipmap > 0) {
			Image texture1 = bitmap;
			
			if (mipmaps == null) {

				// Length comes from mipmapCount at the time of the first build.
				mipmaps = new Image[mipmapCount];

				for (int i = 0; i < mipmapCount; i++) {

					// Each level starts from the full bitmap, so every level has the same size,
					// about a tenth of the original per side.
					Image texture = texture1;

					// Nearest-neighbour downscale
					float f = 0.1F;
	
					int srcPixels[];
					int srcWidth = texture.getWidth();
					int srcHeight = texture.getHeight();
					srcPixels = new int[srcWidth * srcHeight];
					texture.getRGB(srcPixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);
	
					int dstPixels[];
					// Truncates, so a 192-wide source gives 19 columns.
					int dX = (int)(f * srcWidth);
					int dY = (int)(f * srcHeight);
					dstPixels = new int[dX * dY];
					
					for(int y = 0; y < dY; ) {
						int yIndex = y*dX;
						int ySrc = (int)(y/f);
						// Clamping keeps float rounding of y/f from reading past the last row.
						if(ySrc >= srcHeight) {
							ySrc = srcHeight-1;
						}
						int sIndex = ySrc * srcWidth;
						for(int x = 0; x < dX; ) {
							int xSrc = (int)(x/f);
							// Same clamp for the last column.
							if(xSrc >= srcWidth) {
								xSrc = srcWidth-1;
							}
							dstPixels[yIndex + x] = srcPixels[sIndex + xSrc];							
							x++;
						}						
						y++;
					}
					System.out.println("MipMap X="+dX+" Y="+dY);
					Image mM = Image.createRGBImage(dstPixels, dX, dY, true);
	
					mipmaps[i] = mM;
				}
			}

			return;
		}
		
		this.image = bitmap;

	}
}
