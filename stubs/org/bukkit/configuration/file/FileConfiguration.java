// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

// A plug-in's config.yml, kept by the dotted path.
public class FileConfiguration {
	private final File file;
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();

	public FileConfiguration(File file) throws IOException {
		this.file = file;
		if(file.exists()){
			read("", new Yaml().load(new String(Files.readAllBytes(file.toPath()))));
		}
	}

	private void read(String prefix, Map<?, ?> section){
		section.forEach((key, value) -> {
			if(value instanceof Map){
				read(prefix + key + ".", (Map<?, ?>)value);
			}else{
				values.put(prefix + key, value);
			}
		});
	}

	public void addDefault(String path, Object value){ defaults.put(path, value); }
	/**
	 * Returns the config itself, where Bukkit returns a separate options object.
	 */
	public FileConfiguration options(){ return this; }

	public void copyDefaults(boolean copy){
		if(copy){ defaults.forEach(values::putIfAbsent); }
	}

	/**
	 * A path with neither a value nor a default throws NullPointerException here; Bukkit returns
	 * 0.
	 */
	public int getInt(String path){ return ((Number)values.getOrDefault(path, defaults.get(path))).intValue(); }
	public double getDouble(String path){ return ((Number)values.getOrDefault(path, defaults.get(path))).doubleValue(); }

	@SuppressWarnings("unchecked")
	public void save(){
		Map<String, Object> root = new LinkedHashMap<>();
		values.forEach((path, value) -> {
			Map<String, Object> section = root;
			String[] keys = path.split("\\.");
			for(int i = 0; i < keys.length - 1; i++){
				section = (Map<String, Object>)section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
			}
			section.put(keys[keys.length - 1], value);
		});
		file.getParentFile().mkdirs();
		try{
			Files.write(file.toPath(), new Yaml().dumpAsMap(root).getBytes());
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
}
