package mod.deck.alax1972.media;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import mod.deck.alax1972.App;
import mod.deck.alax1972.Log2;

/**
 * Decodes a drawable resource off the UI thread and shows it in an image view, unless the view was
 * handed to a newer task meanwhile.
 */
public class ResourceImageTask extends AsyncTask<Integer, Void, Bitmap>
{
    private final ImageView imageView;

    /**
     * A resource needs no resolver; the parameter keeps the shape of the other art tasks.
     */
    public ResourceImageTask(ContentResolver resolver, ImageView imageView)
    {
        this.imageView = imageView;
        // The tag marks this task as the newest one for the view, and onPostExecute checks it. A
        // later task on the same view takes the tag over.
        imageView.setTag(this);
    }

    @Override
    protected Bitmap doInBackground(Integer... params)
    {
        try
        {
            // params[0] is the resource id, so execute must be given exactly one.
            return BitmapFactory.decodeResource(App.getInstance().getResources(), params[0]);
        }
        catch (Exception ex)
        {
            Log2.logException("ResourceImageTask", ex);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap)
    {
        // A failed decode leaves the view's current image as it is; no fallback is shown.
        if (bitmap != null && imageView.getTag() == this)
            imageView.setImageBitmap(bitmap);
    }
}
