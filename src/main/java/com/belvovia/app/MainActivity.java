package com.belvovia.app;

import io.flutter.embedding.android.FlutterActivity;

/** The app's launcher: a Flutter host, which starts the engine and registers the plugins. */
public class MainActivity extends FlutterActivity {}
