/*
 * Renders NpsContent with a fixed, non-blocking sample NpsItem, padded by the caller's insets, to
 * preview the survey layout.
 */
package com.ralleno.skeleton.presentation.nps

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ralleno.coredata.data.models.NpsItem

@Composable
fun NpsContentPreview(
    paddingValues: PaddingValues
) {
    // After the item, the positional arguments are a null error and three empty lambdas, the
    // middle one taking two parameters.
    NpsContent(
        NpsItem(
            id = 1,
            title = "Valora tu experiencia",
            subtitle = "Clase de las 15h",
            image = "https://gym.example/centros-deportivos/granada",
            question = "Valora la limpieza del gimnasio",
            isBlocking = false,
            commentTitle = "¿algo mas que decirnos?"
        ),
        null,{}, {_,_,->}, {},
        modifier = Modifier.padding(paddingValues)
    )
}
