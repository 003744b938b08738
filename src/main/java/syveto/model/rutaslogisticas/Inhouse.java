/*
 * Holds an in-house record, made up of an id, an office id, the inhousede text, and who last
 * changed it and when, as a mutable bean implementing GenericModel. Setters store values
 * unchanged. getId_oficina and getInhousede return an empty string when their field is null, while
 * getFecha_mod can return null.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Inhouse implements GenericModel{
	
	private int		id;										//Id
	private String	id_oficina;								//Id oficina
	private String	inhousede;								//in house de...
	private int 	id_personal;							//Id personal que modifico
	private Date	fecha_mod;								//Fecha de modificacion
	
	//Constructor_default
	public Inhouse()
	{
		super();
	}
	
	//Constructor, id
	public Inhouse(int id)
	{
		// Runs the default constructor, then sets only the id.
		this();
		
		this.id = id;
	}
	
	//Metodos setter
	public void setId(int id)
	{
		this.id = id;
	}
	
	public void setId_oficina(String id_oficina)
	{
		this.id_oficina = id_oficina;
	}
	
	public void setInhousede(String inhousede)
	{
		this.inhousede = inhousede;
	}
	
	public void setId_personal(int id_personal)
	{
		this.id_personal = id_personal;
	}
	
	public void setFecha_mod(Date fecha_mod)
	{
		this.fecha_mod = fecha_mod;
	}
	
	//Metodos getter
	public int getId()
	{
		return this.id;
	}
	
	public String getId_oficina()
	{
		String strId_oficina = "";
		
		if(this.id_oficina != null)
			strId_oficina = this.id_oficina;
		
		return strId_oficina;
	}
	
	public String getInhousede()
	{
		// Defaults to "" so callers never receive null for this field.
		String strInhousede = "";
		
		if(this.inhousede != null)
			strInhousede =this.inhousede;
		
		return strInhousede;
	}
	
	public int getId_personal()
	{
		return this.id_personal;
	}
	
	public Date getFecha_mod()
	{
		return this.fecha_mod;
	}

}
