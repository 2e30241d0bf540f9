/*
 * Builds the in-memory catalogs of image adjustments and effect filters that the app offers, each
 * entry a FilterInfo with a name, category, asset paths, filter type and optional lock. The five
 * effect builders (dust, gradient, light leak, lookup, glitch) fill lists held in FilterStore on
 * their first call and return that same list on later calls, with an empty list meaning "not built
 * yet". buildMainFilters wraps those five lists into FilterGroup entries, so calling it first
 * fills the whole store, and it also passes each group's filterList to FilterPool. Item lock types
 * are decided once, from LockUtils.isUnlocked on BaseApplication.c, at the moment a list is first
 * built.
 */
package unnamed

import com.camerafiltlt.dispo.R

import java.util.ArrayList

import galdevio.camera.com.commonlib.BaseApplication

class FilterCatalog {
    /**
     * Every builder lives in this companion, so callers reach them through the class name, while
     * all cached data lives in the separate FilterStore object.
     */
    companion object FilterFactory {

        /**
         * Creates a new list on every call, with no FilterStore caching. It holds nine
         * AdjustFilterInfo tools in display order: Contrast, Light, Dark, Sharpness, HUE,
         * Saturation, Temp, Exposure, Vignette. Each item carries only an icon, a display name and
         * the FilterType that selects the adjustment, and none gets a lock type here.
         */
        fun buildContrastFilters():ArrayList<FilterInfo>{
            val list = ArrayList<FilterInfo>()
            // p is reassigned for most entries, but each assignment is a new AdjustFilterInfo, so
            // the list never holds the same object twice.
            var p= AdjustFilterInfo()
            p.iconRes= R.drawable.gr_color_contrast
            p.name="Contrast"
            p.filterType=FilterType.CONTRAST
            list.add(p)

            val light= AdjustFilterInfo()
            light.iconRes= R.drawable.gr_color_highlight
            light.name="Light"
            light.filterType=FilterType.BRIGHTNESS
            list.add(light)

            val dark_grey= AdjustFilterInfo()
            dark_grey.iconRes= R.drawable.dark
            dark_grey.name="Dark"
            dark_grey.filterType=FilterType.LEVEL_Dark
            list.add(dark_grey)
            //设置清晰度
            p= AdjustFilterInfo()
            p.iconRes= R.drawable.gr_color_sharpen
            p.name="Sharpness"
            p.filterType=FilterType.SHARPEN
            list.add(p)
            //色调
            p= AdjustFilterInfo()
            p.iconRes= R.drawable.adjust_hue
            p.name="HUE"
            p.filterType=FilterType.HUE
            list.add(p)
            //调节饱和度
            p= AdjustFilterInfo()
            p.iconRes= R.drawable.gr_color_saturation
            p.name="Saturation"
            p.filterType=FilterType.SATURATION
            list.add(p)
            //色温
            p= AdjustFilterInfo()
            p.iconRes= R.drawable.gr_color_temperature
            p.name="Temp"
            p.filterType=FilterType.Whitebalance_Temp
            list.add(p)
            p= AdjustFilterInfo()
            p.iconRes= R.drawable.gr_color_gamma
            p.name="Exposure"
            p.filterType=FilterType.EXPOSURE
            list.add(p)
            //添加暗角
            p= AdjustFilterInfo()
            p.iconRes= R.drawable.icon_vignette
            p.name="Vignette"
            p.filterType=FilterType.VIGNETTE
            list.add(p)

            return list
        }
        /**
         * Builds five groups in fixed order: Filter (lookup), Light Leak, Dust, Gradient, Glitch.
         * Each call creates new group objects, but the entries come from the cached builder lists,
         * so only the first call decides their lock types.
         */
        fun buildMainFilters():ArrayList<FilterGroup>{
            val filterGroups=ArrayList<FilterGroup>()
            var tmpFilter: FilterGroup?
            tmpFilter = FilterGroupInfo()
            tmpFilter.filterType=FilterType.FILTER_LOOKUP
            tmpFilter.name="Filter"
            tmpFilter.imagePath="kodacam/bigimage_pro.jpg"
            tmpFilter.sourceType=SourceType.ASSET
            tmpFilter.filters.addAll(buildLookupFilters())
            // Takes the group preview from index 1, the first real entry after the "None" item at
            // index 0. For this group, that is the InstagramFilterInfo built from
            // InstagramFilter.values()[0]. The group list needs at least two entries, and index 1
            // must be a LockInfo for the cast to succeed.
            tmpFilter.previewPath=(tmpFilter.filters[1] as LockInfo).previewPath
            // The group itself is always marked LOCK_WATCHADVIDEO with a badge, whatever
            // LockUtils.isUnlocked returns; only the items' locks depend on that check. The same
            // holds for all five groups.
            tmpFilter.lockType=LockType.LOCK_WATCHADVIDEO
            tmpFilter.showBadge=true
            filterGroups.add(tmpFilter)
            // Registers the group's filterList with the shared FilterPool instance; a second call
            // to buildMainFilters registers the lists of its new groups as well.
            FilterPool.getInstance().add(tmpFilter.filterList)

            tmpFilter = FilterGroupInfo()
            tmpFilter.filterType=FilterType.LightLeak
            tmpFilter.name="Light Leak"
            tmpFilter.imagePath="kodacam/bigimage_lightleak_model.jpg"
            tmpFilter.sourceType=SourceType.ASSET
            tmpFilter.filters.addAll(buildLightLeakFilters())
            // Index 0 here is the "NONE" item, so the preview comes from L1, built from
            // lightleak_1.webp.
            tmpFilter.previewPath=(tmpFilter.filters[1] as LockInfo).previewPath
            tmpFilter.lockType=LockType.LOCK_WATCHADVIDEO
            tmpFilter.showBadge=true
            filterGroups.add(tmpFilter)
            FilterPool.getInstance().add(tmpFilter.filterList)

            tmpFilter = FilterGroupInfo()
            tmpFilter.filterType=FilterType.Grain
            tmpFilter.name="Dust"
            tmpFilter.imagePath="kodacam/bigimage_lightleak_dust.jpg"
            tmpFilter.sourceType=SourceType.ASSET
            tmpFilter.filters.addAll(buildDustFilters())
            // Index 0 is the "None" item, so the preview is that of dust entry L1, built from
            // dust_1.webp.
            tmpFilter.previewPath=(tmpFilter.filters[1] as LockInfo).previewPath
            tmpFilter.lockType=LockType.LOCK_WATCHADVIDEO
            tmpFilter.showBadge=true
            filterGroups.add(tmpFilter)
            FilterPool.getInstance().add(tmpFilter.filterList)

            tmpFilter= FilterGroupInfo()
            tmpFilter.filterType=FilterType.Gradient
            tmpFilter.name="Gradient"
            tmpFilter.imagePath="kodacam/bigimage_cube.jpg"
            tmpFilter.sourceType=SourceType.ASSET
            tmpFilter.filters.addAll(buildGradientFilters())
            // Index 0 is "Origin", so the preview is that of G1, built from gradient_1.jpg.
            tmpFilter.previewPath=(tmpFilter.filters[1] as LockInfo).previewPath
            tmpFilter.lockType=LockType.LOCK_WATCHADVIDEO
            tmpFilter.showBadge=true
            filterGroups.add(tmpFilter)
            FilterPool.getInstance().add(tmpFilter.filterList)

            tmpFilter= FilterGroupInfo()
            tmpFilter.filterType=FilterType.ThreeD_Effect
            tmpFilter.name="Glitch"
            tmpFilter.imagePath="kodacam/bigimage_glitch_threed.jpg"
            tmpFilter.sourceType=SourceType.ASSET
            tmpFilter.filters.addAll(buildGlitchFilters())
            // Index 0 is "None", so the preview is that of TD0, whose resourcePath is 0.
            tmpFilter.previewPath=(tmpFilter.filters[1] as LockInfo).previewPath
            tmpFilter.lockType=LockType.LOCK_WATCHADVIDEO
            tmpFilter.showBadge=true
            filterGroups.add(tmpFilter)
            FilterPool.getInstance().add(tmpFilter.filterList)

            return filterGroups
        }
        /**
         * Returns 22 entries: one "None" item plus dust 1–21. The list is cached in
         * FilterStore.dustFilters.
         */
        fun buildDustFilters():ArrayList<FilterInfo>{
            // Any non-empty list counts as built, so the lock types chosen on the first call stay
            // even if the unlock state changes later. Emptying FilterStore.dustFilters makes the
            // next call rebuild it.
            if (FilterStore.dustFilters.size > 0) {
                return FilterStore.dustFilters
            } else {
                FilterStore.dustFilters = ArrayList()
                var tmpFilter: FilterInfo?
                tmpFilter = DustFilterInfo()
                tmpFilter.resourcePath = ""

                tmpFilter.thumbnailPath = "file:///android_asset/origin.jpg"
                tmpFilter.name = "None"
                tmpFilter.category = "Dust"
                tmpFilter.filterType = FilterType.Grain
                FilterStore.dustFilters.add(tmpFilter)
                // True when LockUtils.isUnlocked returns false; only then can entries below get a
                // lock.
                val canUseFilter:Boolean=!LockUtils.isUnlocked(BaseApplication.c)
                for (i in 1..21) {
                    tmpFilter = DustFilterInfo()
                    tmpFilter.resourcePath = "dust/dust_" + i + ".webp"
                    tmpFilter.thumbnailPath = "file:///android_asset/dust/dust_" + i + ".webp"
                    tmpFilter.name = "L" + i
                    tmpFilter.filterType = FilterType.Grain
                    tmpFilter.description = "dustfilter " + i
                    tmpFilter.category = "Dust"
                    if(i>13&&canUseFilter){
                        tmpFilter.lockType=LockType.LOCK_WATCHADVIDEO
                    }
                    FilterStore.dustFilters.add(tmpFilter)
                }
                return FilterStore.dustFilters
            }
        }

        /**
         * Cached in FilterStore.gradientFilters. The order is Origin, G1–G12, C1–C20, then the
         * lockable G13–G22 and C21–C38, 61 entries in all.
         */
        fun buildGradientFilters():ArrayList<FilterInfo>{
            // Same caching rule as buildDustFilters: a non-empty list is returned as it is, so the
            // lock state is fixed at the first build.
            if (FilterStore.gradientFilters.size > 0) {
                return FilterStore.gradientFilters
            } else {
                FilterStore.gradientFilters = ArrayList()
                var tmpFilter: FilterInfo?
                tmpFilter = GradientFilterInfo()
                tmpFilter.thumbnailPath = "file:///android_asset/origin.jpg"
                tmpFilter.name = "Origin"
                tmpFilter.resourcePath = ""
                tmpFilter.filterType = FilterType.Gradient
                tmpFilter.category = "Gradient"
                FilterStore.gradientFilters.add(tmpFilter)
                // The first G and C loops set no lockType, so these 32 entries and Origin stay
                // free whatever the unlock state.
                for (i in 1..12) {
                    tmpFilter = GradientFilterInfo()
                    tmpFilter.thumbnailPath = "file:///android_asset/gradient/gradient_" + i + ".jpg"
                    tmpFilter.name = "G" + i
                    tmpFilter.resourcePath = "gradient/gradient_" + i + ".jpg"
                    tmpFilter.filterType = FilterType.Gradient
                    tmpFilter.category = "Gradient"
                    tmpFilter.description = "gradeint " + i
                    FilterStore.gradientFilters.add(tmpFilter)
                }
                for (i in 1..20) {
                    tmpFilter = GradientFilterInfo()
                    tmpFilter.thumbnailPath = "file:///android_asset/gradient/color_" + i + ".jpg"
                    tmpFilter.name = "C" + i
                    tmpFilter.resourcePath = "gradient/color_" + i + ".jpg"
                    tmpFilter.filterType = FilterType.Gradient
                    tmpFilter.description = "gradeint color " + i
                    tmpFilter.category = "Gradient"
                    FilterStore.gradientFilters.add(tmpFilter)
                }
                val canUseFilter=!LockUtils.isUnlocked(BaseApplication.c)
                // Ten items, G13 to G22 inclusive.
                for(i in 13..22){
                    tmpFilter=GradientFilterInfo()
                    tmpFilter.thumbnailPath="file:///android_asset/gradient/gradient_$i.jpg"
                    tmpFilter.name="G$i"
                    tmpFilter.resourcePath="gradient/gradient_$i.jpg"
                    tmpFilter.filterType=FilterType.Gradient
                    tmpFilter.description="gradeint $i"
                    tmpFilter.category="Gradient"
                    if(canUseFilter){
                        tmpFilter.lockType=LockType.LOCK_WATCHADVIDEO
                    }
                    FilterStore.gradientFilters.add(tmpFilter)

                }
                // Eighteen items, C21 to C38 inclusive.
                for(i in 21..38){
                    tmpFilter=GradientFilterInfo()
                    tmpFilter.thumbnailPath="file:///android_asset/gradient/color_$i.jpg"
                    tmpFilter.name="C$i"
                    tmpFilter.resourcePath="gradient/color_$i.jpg"
                    tmpFilter.filterType=FilterType.Gradient
                    tmpFilter.description="gradeint color $i"
                    if(canUseFilter){
                        tmpFilter.lockType=LockType.LOCK_WATCHADVIDEO
                    }
                    tmpFilter.category="Gradient"
                    FilterStore.gradientFilters.add(tmpFilter)

                }
                return FilterStore.gradientFilters
            }
        }

        /**
         * Returns 27 entries: "NONE" plus leaks 1–26. The list is cached in
         * FilterStore.lightLeakFilters.
         */
        fun buildLightLeakFilters():ArrayList<FilterInfo>
        {
            // Same non-empty check as the other builders, so a cached list keeps the lock types
            // from its first build.
            if (FilterStore.lightLeakFilters.size > 0) {
                return FilterStore.lightLeakFilters
            } else {
                FilterStore.lightLeakFilters = ArrayList()
                var tmpFilter: FilterInfo?
                tmpFilter = LightLeakFilterInfo()
                tmpFilter.resourcePath = ""
                tmpFilter.thumbnailPath = "file:///android_asset/origin.jpg"
                tmpFilter.name = "NONE"
                tmpFilter.filterType = FilterType.LightLeak
                tmpFilter.category = "Light Leak"
                FilterStore.lightLeakFilters.add(tmpFilter)
                val canUseFilter:Boolean=!LockUtils.isUnlocked(BaseApplication.c)
                // For i = 20, the entry gets resourcePath "lightleak/lightleak_20.webp" and name
                // "L20", and it is locked when canUseFilter is true, since 20 > 13. So L14–L26,
                // thirteen entries, can be locked, while L1–L13 never are. These names overlap the
                // dust names L1–L21; only category and type differ.
                for (i in 1..26) {

                    tmpFilter = LightLeakFilterInfo()
                    tmpFilter.resourcePath = "lightleak/lightleak_" + i + ".webp"
                    tmpFilter.thumbnailPath = "file:///android_asset/lightleak/lightleak_" + i + ".webp"
                    tmpFilter.name = "L" + i
                    tmpFilter.description = "lightleak " + i
                    tmpFilter.filterType = FilterType.LightLeak
                    tmpFilter.category = "Light Leak"
                    if(i>13&&canUseFilter){
                        tmpFilter.lockType=LockType.LOCK_WATCHADVIDEO
                    }
                    FilterStore.lightLeakFilters.add(tmpFilter)
                }
                return FilterStore.lightLeakFilters
            }
        }

        /**
         * Cached in FilterStore.lookupFilters. Unlike the other builders, it appends to the existing
         * list instead of replacing it.
         */
        fun buildLookupFilters():ArrayList<FilterInfo>{
            // Same caching rule. The order is None at 0, InstagramFilter values 0–5 at 1–6, L1–L11
            // at 7–17, the remaining InstagramFilter values from 18 on, then L12–L22. That makes
            // 23 + InstagramFilter.values().size entries when the enum has at least six constants.
            if (FilterStore.lookupFilters.size > 0) {
                return FilterStore.lookupFilters
            } else {
                var tmpLookupFilter: LookupFilterInfo
                tmpLookupFilter = LookupFilterInfo()
                // The "None" entry uses FilterType.IFIMAGE, like the InstagramFilter entries, not
                // FILTER_LOOKUP like the L entries.
                tmpLookupFilter.setFilterConfig("")

                tmpLookupFilter.filterType = FilterType.IFIMAGE
                tmpLookupFilter.name = "None"// Original
                tmpLookupFilter.thumbnailPath = "file:///android_asset/origin.jpg"
                tmpLookupFilter.iconRes = R.drawable.icon_origin_kodak
                tmpLookupFilter.category = "Lookup"
                FilterStore.lookupFilters.add(tmpLookupFilter)
                // Here the flag is isUnlocked itself, and hasLock is its negation, so the lock
                // condition matches the canUseFilter of the other builders.
                val canUseFilter:Boolean=LockUtils.isUnlocked(BaseApplication.c)
                val hasLock = !canUseFilter
                var index = 0
                // Reads InstagramFilter.values()[0..5] directly, so the enum needs at least six
                // constants, or the index throws ArrayIndexOutOfBoundsException. These six entries
                // are never locked and get no resourcePath or thumbnailPath. They are stored in a
                // LookupFilterInfo variable, so InstagramFilterInfo must be a subtype of it.
                while ( index < 6) {
                    val curFilter = InstagramFilter.values()[index]
                    tmpLookupFilter = InstagramFilterInfo()
                    tmpLookupFilter.setFilterConfig(curFilter.filterConfig)
                    tmpLookupFilter.filterType = FilterType.IFIMAGE
                    tmpLookupFilter.name = curFilter.displayName
                    tmpLookupFilter.description = "instagram $index"
                    tmpLookupFilter.category = "Lookup"
                    tmpLookupFilter.iconRes = R.drawable.icon_origin_kodak
                    FilterStore.lookupFilters.add(tmpLookupFilter)
                    index++
                }
                // For i = 3, the config is "@adjust newlut lookup/lookup_3.jpg 1" and the
                // resourcePath is "lookup/lookup_3.jpg", both naming the same asset. L1–L11 are
                // never locked.
                for (i in 1..11) {
                    tmpLookupFilter = LookupFilterInfo()
                    tmpLookupFilter.setFilterConfig("@adjust newlut lookup/lookup_" + i + ".jpg 1")
                    tmpLookupFilter.resourcePath = "lookup/lookup_" + i + ".jpg"
                    tmpLookupFilter.filterType = FilterType.FILTER_LOOKUP
                    tmpLookupFilter.name = "L" + i
                    tmpLookupFilter.description = "lookup filter $i"
                    tmpLookupFilter.category = "Lookup"
                    tmpLookupFilter.iconRes = R.drawable.icon_origin_kodak
                    FilterStore.lookupFilters.add(tmpLookupFilter)
                }
                val instagramCount:Int=InstagramFilter.values().size
                // Picks up every InstagramFilter constant after the first six; the loop is empty
                // when there are six or fewer. Each of these entries is locked when hasLock is
                // true.
                for(index in 6 until instagramCount){
                    val curFilter = InstagramFilter.values()[index]
                    val instagramFilterInfo = InstagramFilterInfo()
                    instagramFilterInfo.setFilterConfig( curFilter.filterConfig)
                    instagramFilterInfo.filterType = FilterType.IFIMAGE
                    instagramFilterInfo.name = curFilter.displayName
                    instagramFilterInfo.description = "instagram " + index
                    instagramFilterInfo.category = "Lookup"
                    instagramFilterInfo.iconRes = R.drawable.icon_origin_kodak
                    if(hasLock)
                        instagramFilterInfo.lockType=LockType.LOCK_WATCHADVIDEO
                    FilterStore.lookupFilters.add(instagramFilterInfo)
                }
                // Covers L12 through L22 inclusive, eleven entries, each locked when hasLock is
                // true. The numbering continues from the first L loop, so no L name repeats in
                // this list.
                val endIndex=22
                for(index in 12..endIndex){
                    tmpLookupFilter = LookupFilterInfo()
                    tmpLookupFilter.setFilterConfig("@adjust newlut lookup/lookup_" + index + ".jpg 1")
                    tmpLookupFilter.resourcePath = "lookup/lookup_" + index + ".jpg"
                    tmpLookupFilter.filterType = FilterType.FILTER_LOOKUP
                    tmpLookupFilter.name = "L" + index
                    tmpLookupFilter.description = "lookup filter $index"
                    tmpLookupFilter.category = "Lookup"
                    tmpLookupFilter.iconRes = R.drawable.icon_origin_kodak
                    if(hasLock)
                        tmpLookupFilter.lockType=LockType.LOCK_WATCHADVIDEO
                    FilterStore.lookupFilters.add(tmpLookupFilter)
                }

                return FilterStore.lookupFilters
            }
        }

        /**
         * Returns 13 entries: "None" plus TD0–TD11. The list is cached in
         * FilterStore.glitchFilters.
         */
        fun buildGlitchFilters():ArrayList<FilterInfo>{
            // Same caching rule as the other builders.
            if (FilterStore.glitchFilters.size > 0) {
                return FilterStore.glitchFilters
            } else {
                FilterStore.glitchFilters = ArrayList()
                var tmpFilter: FilterInfo?
                tmpFilter = ThreeDFilterInfo()

                // For this type, resourcePath is an Int; -1 keeps the "None" entry apart from the
                // effect indices 0–11 set below.
                tmpFilter.resourcePath = -1
                tmpFilter.thumbnailPath = "file:///android_asset/origin.jpg"
                tmpFilter.name = "None"
                tmpFilter.filterType =  FilterType.ThreeD_Effect
                tmpFilter.category = "Glitch"

                FilterStore.glitchFilters.add(tmpFilter)

                val canUseFilter=!LockUtils.isUnlocked(BaseApplication.c)
                for (i in 0..11) {
                    tmpFilter = ThreeDFilterInfo()
                    tmpFilter.thumbnailPath = "file:///android_asset/threed_Icon/icon_" + i + ".jpg"
                    tmpFilter.name = "TD" + i
                    tmpFilter.resourcePath = i
                    tmpFilter.filterType = FilterType.ThreeD_Effect
                    tmpFilter.iconRes = R.drawable.icon_origin_threed
                    tmpFilter.category = "Glitch"
                    tmpFilter.description = "threed $i"
                    if(i>7&&canUseFilter){
                        tmpFilter.lockType=LockType.LOCK_WATCHADVIDEO
                    }
                    FilterStore.glitchFilters.add(tmpFilter)
                }

                return FilterStore.glitchFilters
            }
        }
    }

    /**
     * A single shared holder for the cached lists, where each builder treats size 0 as "not
     * built". The builders return these lists themselves, so anything a caller adds or removes
     * changes what later calls get back. The dust, gradient, light leak and glitch builders assign
     * a new list, so a reference taken before their first build stays empty.
     */
    object FilterStore {
        var dustFilters:ArrayList<FilterInfo> = ArrayList<FilterInfo>()  //存放滤镜
        // and  we should set these dataSource as global variable ,this will make the data
        // can be reuse next time
        var gradientFilters:ArrayList<FilterInfo> = ArrayList<FilterInfo>()
        /**
         * Filled by buildLightLeakFilters on its first call.
         */
        var lightLeakFilters:ArrayList<FilterInfo> = ArrayList<FilterInfo>()
        /**
         * Filled by buildLookupFilters, the only builder that appends to the existing object
         * instead of assigning a new one, so a reference taken earlier does see the entries.
         */
        var lookupFilters:ArrayList<FilterInfo> = ArrayList<FilterInfo>()
        /**
         * Filled by buildGlitchFilters on its first call.
         */
        var glitchFilters:ArrayList<FilterInfo> = ArrayList<FilterInfo>()
    }
}
