package androidx.databinding;

/**
 * Stand-in for the mapper the data binding compiler writes for an app: it joins the app's own
 * mapper, com.pelbero.obsbot.start2.DataBinderMapperImpl (which brings in its dependencies). The
 * app's mapper is looked up by name, so this file builds while that package is still left out.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName("com.pelbero.obsbot.start2.DataBinderMapperImpl")
                    .getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the app's data binding mapper is not in the build", e);
        }
    }
}
