package androidx.databinding;

/**
 * The app's data-binding mapper, which DataBindingUtil loads by this name (the data-binding compiler
 * would generate it): it merges the mappers of the modules whose layouts have bindings.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new nl.garnolin.mcdpg.DataBinderMapperImpl());
        addMapper(new nl.garnolin.mcdpg.amalia.video.ui.DataBinderMapperImpl());
        addMapper(new nl.garnolin.mcdpg.amalia.podcast.ui.DataBinderMapperImpl());
    }
}
