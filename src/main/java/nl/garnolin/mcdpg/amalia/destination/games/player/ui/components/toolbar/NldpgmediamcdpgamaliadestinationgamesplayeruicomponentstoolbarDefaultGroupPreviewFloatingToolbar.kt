/*
 * Defines one b_2 value whose lambda renders PreviewFloatingToolbar. It pairs that lambda with an
 * identifier string, the group "Default Group" and the preview's name.
 */
package nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.toolbar

import I5.b_2

public val nldpgmediamcdpgamaliadestinationgamesplayeruicomponentstoolbarDefaultGroupPreviewFloatingToolbar: b_2 = b_2(
	"nl.garnolin.mcdpg.amalia.destination.games.player.ui.components.toolbar_null_DefaultGroup_PreviewFloatingToolbar_0_null",
	"Default Group",
	"PreviewFloatingToolbar",
	"",
	{
	        PreviewFloatingToolbar()
	},
	null,
	false,
)
