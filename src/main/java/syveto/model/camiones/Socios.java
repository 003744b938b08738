/*
 * Holds one mutable record of an int id, a String user id, a name and nine int fields, each with a
 * setter that stores the value and a getter that returns it unchanged. Only the two String getters
 * adjust their result, turning null into an empty string. The ints read 0 until set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Socios implements GenericModel{

	
	private int idpersonal;
	private String idusuario;
	private String nombre;
	private int mutualidad;
	private int cuenta;
	/**
	 * The int fields from here down carry no range check, so any int, negative included, is stored
	 * as passed.
	 */
	private int accisr;
	private int licencias;
	private int pertrailer;
	private int pertorton;
	private int perrabon;
	private int sinpermiso;
	private int usados;
	
	public Socios() 
	{
		
	}
	
	/**
	 * Sets the two ids and leaves nombre null and every other int at 0. For example, new Socios(5,
	 * null) reads back getIdusuario() as "" and getUsados() as 0.
	 */
	public Socios(int idpersonal, String idusuario)
	{
	    this();		
		this.idpersonal = idpersonal;
		this.idusuario = idusuario;
	}
	
	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;	 
	}
	
	public void setIdusuario(String idusuario)
	{
		this.idusuario = idusuario;	 
	}
	
	public void setNombre(String nombre)
	{
		this.nombre = nombre;	 
	}
	
	public void setMutualidad(int mutualidad)
	{
		this.mutualidad = mutualidad;	 
	}
	
	public void setCuenta(int cuenta)
	{
		this.cuenta = cuenta;	 
	}
	
	public void setAccisr(int accisr)
	{
		this.accisr = accisr;	 
	} 

	public void setLicencias(int licencias)
	{
		this.licencias = licencias;	 
	}
	
	public void setPertrailer(int pertrailer)
	{
		this.pertrailer = pertrailer;	 
	}
	
	public void setPertorton(int pertorton)
	{
		this.pertorton = pertorton;	 
	}
	
	public void setPerrabon(int perrabon)
	{
		this.perrabon = perrabon;	 
	}
	
	public void setSinpermiso(int sinpermiso)
	{
		this.sinpermiso = sinpermiso;	 
	}
	
	public void setUsados(int usados)
	{
		this.usados = usados;	 
	}
	
	// metodos get
	
	public int getIdpersonal()
	{
		return this.idpersonal;
	}
	
	public String getIdusuario()
	{
		if(idusuario==null)
			return "";
		return this.idusuario;
	}
	
	public String getNombre()
	{
		// A null name is reported as "", so display code can use it without a null test.
		if(nombre==null)
			return "";
		return this.nombre;
	}
	
	public int getMutualidad()
	{
		return this.mutualidad;
	}
	
	public int getCuenta()
	{
		return this.cuenta;
	}

	public int getAccisr()
	{
		return this.accisr;
	} 

	public int getLicencias()
	{
		return this.licencias;
	} 
	
	public int getPertrailer()
	{
		return this.pertrailer;
	}
	
	public int getPertorton()
	{
		return this.pertorton;
	}
	
	public int getPerrabon()
	{
		return this.perrabon;
	}
	
	public int getSinpermiso()
	{
		return this.sinpermiso;
	}
	
	public int getUsados()
	{
		return this.usados;
	}
	
	
	
}
