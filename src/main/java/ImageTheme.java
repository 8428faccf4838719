/*
 * Resolves image and metadata lookups against a theme directory under a root folder, and caches
 * loaded images by name. The root comes from the parent of the working directory, and the theme
 * starts as DEFAULT_THEME. setTheme switches the directory, drops both caches and notifies
 * registered listeners under the property name itheme. getImage probes a fixed series of .gif and
 * .jpg paths, falling back to DEFAULT_ROOT and then to DEFAULT_THEME. getGlobalTheme shares one
 * lazily created instance, while getLocalTheme returns a fresh one.
 */
import java.awt.Image;
import java.awt.Toolkit;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/*
This class provides a set of methods for managing images by theme.

Themes are directories under the designated ROOT:
  ROOT/theme1/itheme.ini
  ROOT/theme1/image.gif ...
  ROOT/theme2/itheme.ini
  ROOT/theme2/image.jpg ...

All the strings describing themes contain no path, just the name of the theme.

*/

class ImageTheme
{
	private static ImageTheme globalTheme;
	public static String DEFAULT_ROOT = "";
	public static String DEFAULT_THEME = "images";

	private String themeRoot;

	private String themeDir;

	public static final String THEME_NAME = "theme";
	public static final String THEME_ARTIST = "artist";
	public static final String THEME_COPYRIGHT = "copyright";
	public static final String THEME_INFO = "info";

	/**
	 * Loaded lazily by getInfo, and reset to null by setTheme or by a failed load.
	 */
	private Properties properties; // {name,artist, copyright, info}
	/**
	 * Maps an image name to its loaded Image; setTheme resets it so that the new theme's files are
	 * read.
	 */
	private Hashtable imageCache;
	private Toolkit toolkit = Toolkit.getDefaultToolkit();
	private PropertyChangeSupport changeSupport;

	public static ImageTheme getGlobalTheme()
	{

		if (globalTheme == null)
		{
			globalTheme = new ImageTheme();
		}
		return globalTheme;
	}

	public static ImageTheme getLocalTheme()
	{
		return new ImageTheme();
	}

	public static void setDefaultRoot()
	{
		String theRoot = System.getProperty("user.dir");
		DEFAULT_ROOT = theRoot.substring(0, theRoot.lastIndexOf(File.separatorChar));
	}

	public ImageTheme()
	{
		themeRoot = null;

		String theRoot = System.getProperty("user.dir");
		// Every construction resets the static DEFAULT_ROOT to the parent of the working
		// directory, cut at the last separator. For example, C:\app\bin gives C:\app. A path
		// without a separator makes substring throw.
		DEFAULT_ROOT = theRoot.substring(0, theRoot.lastIndexOf(File.separatorChar));

		if (themeRoot == null)
			themeRoot = DEFAULT_ROOT;
		if (!themeRoot.endsWith("\\") && !themeRoot.endsWith("/"))
			themeRoot = themeRoot + File.separator; //this is where images loaded from

		// For example, a working directory of /app/bin gives a themeRoot of /app/ and a themeDir
		// of images/, so images are looked up under /app/images/ first.
		themeDir = DEFAULT_THEME + File.separator;  //default is images

		changeSupport = new PropertyChangeSupport(this);
	}

	public void setTheme(String newTheme)
	{
		// themeDir always ends in a separator, so calling setTheme("dark") twice clears the caches
		// both times, and only "dark/" itself returns early; the repeated call fires no event,
		// because the old and new values are equal.
		if (newTheme.equals(themeDir))
			return;

		String oldTheme = themeDir;
		themeDir = newTheme;
		properties = null;
		imageCache = null;
		if (!themeDir.endsWith("\\") && !themeDir.endsWith("/"))
			themeDir = themeDir + File.separator; //this is where images loaded from
		changeSupport.firePropertyChange("itheme", oldTheme, themeDir);
	}

	public String getTheme()
	{
		return themeDir;
	}

	public String getInfo(String infoKey)
	{
		// A failed read leaves properties null, so the file is retried on the next call and an
		// empty string is returned; a key absent from a loaded file gives null.
		if (properties == null)
		{
			properties = new Properties();

			try
			{
				String fullPath = themeRoot + themeDir + "itheme.ini";
				FileInputStream in = new FileInputStream(fullPath);
				properties.load(in);
				in.close();
			} catch (Exception e)
			{
				properties = null;
			}
		}
		if (properties != null)
		{
			return properties.getProperty(infoKey);
		}
		return "";

	}

	public Image getImage(String imageName)
	{

		Image theImage = null;
		// Only found images are cached, so a missing name is searched for on disk and reported on
		// every call.
		if (imageCache != null)
		{
			theImage = (Image) imageCache.get(imageName);
			if (theImage != null)
			{
				return theImage;
			}
		}
		File imageFile = null;
		// Search order is the theme under themeRoot, the theme under DEFAULT_ROOT, DEFAULT_THEME
		// under themeRoot, then DEFAULT_THEME under DEFAULT_ROOT, each trying .gif before .jpg.
		// The DEFAULT_ROOT paths differ from the themeRoot ones only when the static DEFAULT_ROOT
		// has changed since this instance was built.
		String imageFileName =
				themeRoot + themeDir + imageName +
				".gif";

		imageFile = new File(imageFileName);
		if (!imageFile.exists())
		{
			imageFileName =
					themeRoot + themeDir + imageName +
					".jpg";

			imageFile = new File(imageFileName);
			if (!imageFile.exists())
			{
				imageFileName =
						DEFAULT_ROOT + File.separator + themeDir + imageName +
						".gif";

				imageFile = new File(imageFileName);
				if (!imageFile.exists())
				{
					imageFileName =
							DEFAULT_ROOT + File.separator + themeDir + imageName +
							".jpg";

					imageFile = new File(imageFileName);
					if (!imageFile.exists())
					{
						imageFileName =
								themeRoot + DEFAULT_THEME + File.separator + imageName +
								".gif";

						imageFile = new File(imageFileName);
						if (!imageFile.exists())
						{
							imageFileName =
									themeRoot + DEFAULT_THEME + File.separator + imageName +
									".jpg";

							imageFile = new File(imageFileName);
							if (!imageFile.exists())
							{
								imageFileName =
										DEFAULT_ROOT + File.separator + DEFAULT_THEME + File.separator + imageName +
										".gif";

								imageFile = new File(imageFileName);
								if (!imageFile.exists())
								{
									imageFileName =
											DEFAULT_ROOT + File.separator + DEFAULT_THEME + File.separator + imageName +
											".jpg";

									imageFile = new File(imageFileName);

								}
							}
						}
					}
				}
			}
		}
		// If all eight probes fail, imageFile points at the last .jpg path, which does not exist,
		// so theImage stays null.
		if (imageFile.exists())
		{
			theImage = toolkit.getImage(imageFileName);
		}

		if (theImage == null)
		{
			System.out.println("ERROR image not found in any path: " + imageName);
		}
		if (imageCache == null)
		{
			imageCache = new Hashtable();
		}
		if (theImage != null)
		{
			imageCache.put(imageName, theImage);
		}
		return theImage;
	}

	public Enumeration getThemes()
	{
		File root = new File(themeRoot); // check for existence
		Vector themes = new Vector(5, 5);

		// Every subdirectory of themeRoot counts as a theme, whether or not it holds an
		// itheme.ini; a root that is not a directory yields an empty enumeration.
		if (root.isDirectory())
		{
			String[] items = root.list();
			for (int k = 0; k < items.length; k++)
			{
				String rootDir = themeRoot + items[k];
				File dir = new File(rootDir);

				if (dir.isDirectory())
				{
					themes.addElement(dir.getName());
				}
			} // end for loop
		} // end if-is-directory
		else // not a directory
		{
			System.out.println("ERROR themeROOT is not a directory: " +
							   themeRoot); //write to System Out
		}

		return themes.elements();
	}

	public void addPropertyChangeListener(PropertyChangeListener pcl)
	{
		changeSupport.addPropertyChangeListener(pcl);
	}

	public void removePropertyChangeListener(PropertyChangeListener pcl)
	{
		changeSupport.removePropertyChangeListener(pcl);
	}
}
