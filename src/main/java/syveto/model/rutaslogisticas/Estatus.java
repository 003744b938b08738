package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * One status record. Only nombre is guarded against null; both Date getters may return null.
 */
public class Estatus implements GenericModel{

	//Atributos
	private int 	idestatus;								//Id de la tabla
	private String nombre;									//Nombre del estatus
	private int		valida_estatus;						//Valida cambios a equis estatus
	private int		idpersonal;								//Usuario que modifico por ultima vez
	private Date	fechamod;								//Fecha ultima modificacion
	/**
	 * The date and the time of the last change are kept in two separate Date fields, and each is
	 * set on its own.
	 */
	private Date	horamod;									//Hora ultima modificacion
	
	//Constructor default
	public Estatus()
	{
		super();
	}
	
	//Constructor
	public Estatus(int idestatus)
	{
		// Calls the default constructor first so that any setup added there also runs for this
		// one.
		this();
		
		this.idestatus = idestatus;
	}

	//Metodos setter
	public void setIdestatus(int idestatus)
	{
		this.idestatus = idestatus;
	}
	
	public void setNombre(String nombre)
	{
		this.nombre = nombre;
	}
	
	public void setValida_estatus(int valida_estatus)
	{
		this.valida_estatus = valida_estatus;
	}
	
	public void setIdpersonal(int idpersonal)
	{
		this.idpersonal = idpersonal;
	}
	
	public void setFechamod(Date fechamod)
	{
		this.fechamod = fechamod;
	}
	
	public void setHoramod(Date horamod)
	{
		this.horamod = horamod;
	}
	
	
	//Metodos Getter
	public int getIdestatus()
	{
		return this.idestatus;
	}
	
	/**
	 * A missing name comes back as "" instead of null.
	 */
	public String getNombre()
	{
		String strNombre = "";
		
		if(this.nombre != null)
			strNombre = this.nombre;
		
		return strNombre;
	}
	
	public int getValida_estatus()
	{
		return this.valida_estatus;
	}
	
	public int getIdpersonal()
	{
		return this.idpersonal;
	}
	
	public Date getFechamod()
	{
		return this.fechamod;
	}
	
	public Date getHoramod()
	{
		return this.horamod;
	}
}
