package com.project.gugu.music.service.entity;

/**
 * Declares a model type with no fields or methods, so its instances carry no data.
 */
public class NormalPlaylistModel {
}
