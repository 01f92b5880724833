package q3;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;

import java.io.File;

/**
 * Gallery query filter for the live cover picker: the pick is decoded straight from its real
 * path, so media whose file cannot be read there are left out of the list.
 */
public class MediaFilter implements OnQueryFilterListener {

    @Override
    public boolean onFilter(LocalMedia media) {
        String path = media.getRealPath();
        return path == null || !new File(path).canRead();
    }
}
