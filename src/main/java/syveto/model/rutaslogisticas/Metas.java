package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

/**
 * Assignment and confirmation targets for an office. Unset targets read as 0.0f.
 */
public class Metas implements GenericModel{
	
	//Atributos de la vista
	private int		id_meta;							//ID de la meta
	/**
	 * Stored as float, which keeps only about seven significant digits, so exact comparisons on
	 * these values can miss.
	 */
	private float	meta_asignacion;					//Meta de asignacion
	private float	meta_confirmacion;					//Meta de confirmacion
	private int		id_personal;  						//Id personal que opero
	private String	id_oficina;							//Id oficina
	
	//Constructor defautl
	public Metas()
	{
		super();
	}
	
	//Constructor con id
	public Metas(int id_meta)
	{
		// Calls the default constructor first so that any setup added there also runs for this
		// one.
		this();
		
		this.id_meta = id_meta;
	}
	
	
	//Metodos setter
	public void setId_meta(int id_meta)
	{
		this.id_meta = id_meta;
	}
	
	public void setMeta_asignacion(float meta_asignacion)
	{
		this.meta_asignacion = meta_asignacion;
	}
	
	public void setMeta_confirmacion(float meta_confirmacion)
	{
		this.meta_confirmacion = meta_confirmacion;
	}
	
	public void setId_personal(int id_personal)
	{
		this.id_personal = id_personal;
	}
	
	public void setId_oficina(String id_oficina)
	{
		this.id_oficina = id_oficina;
	}
	
	//Metodos getter
	public int getId_meta()
	{
		return this.id_meta;
	}
	
	public float getMeta_asignacion()
	{
		return this.meta_asignacion;
	}
	
	public float getMeta_confirmacion()
	{
		return this.meta_confirmacion;
	}
	
	public int getId_personal()
	{
		return this.id_personal;
	}
	
	/**
	 * A missing office id comes back as "" instead of null.
	 */
	public String getId_oficina()
	{
		String strId_oficina = "";
		
		if(this.id_oficina != null)
			strId_oficina = this.id_oficina;
		
		return strId_oficina;
	}

}
