// Stand-in for Brigadier's suggestions (not served).
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> list) {
}
