package com.bea.wli.config.spi;

// Marker interface for child resource types.
public interface ChildType {
}
