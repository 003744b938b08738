/*
 * Holds three int ids as a mutable record, filled by the three-argument constructor or the setters
 * and read back unchanged.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Sociosdelgrupo implements GenericModel{
		
	private int idsociogrupo;
	private int idgrupo;
	private int clave_socio; 
	

	public Sociosdelgrupo() 
	{
		
	}
	
	/**
	 * Argument order is idsociogrupo, idgrupo, clave_socio. All three are ints, so a wrong order
	 * still compiles.
	 */
	public Sociosdelgrupo(int idsociogrupo, int idgrupo, int clave_socio)
	{
	    this();		
		this.idsociogrupo = idsociogrupo;
		this.idgrupo = idgrupo;
		this.clave_socio = clave_socio; 
	}
	
	//metodos set
	public void setIdsociogrupo(int idsociogrupo)
	{
		this.idsociogrupo = idsociogrupo; 
	}
	
	public void setIdgrupo(int idgrupo)
	{
		this.idgrupo = idgrupo; 
	}
	
	public void setClave_socio(int clave_socio)
	{
		this.clave_socio = clave_socio; 
	}
	
	//metodos get
	public int getIdsociogrupo()
	{ 
		return this.idsociogrupo;
	}
	
	public int getIdgrupo()
	{
		return this.idgrupo;
	}
	
	public int getClave_socio()
	{
		return this.clave_socio;
	}
	  

}
