/*
 * Stores one reason entry with a name, a description, a status, and the user, office and date of
 * the last change, as a mutable bean implementing GenericModel. Each setter stores its argument as
 * is. The three String getters return an empty string when their field is null, and getFecha_mod
 * returns the stored Date or null.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Motivos_asignacion_disponible implements GenericModel {
	
	private int		id;											//Id incidencia
	private String	nombre;										//Motivo
	private String	descripcion;								//descripcion de motivo
	private int 	estatus;									//Estatus
	private int		id_personal;								//id personal
	private String	id_oficina;									//id de la oficina del personal
	private Date	fecha_mod;									//Fecha de modificacion
	
	//Constructor_Default
	public Motivos_asignacion_disponible()
	{
		super();
	}
	
	//Constructor, id de motivo
	public Motivos_asignacion_disponible(int id)
	{
		// Chains to the default constructor, then sets only the id; name, description and office
		// stay null and read back as "".
		this();
		
		this.id =id;
	}

	
	public void setId(int id)
	{
		this.id = id;
	}
	
	public void setNombre(String nombre)
	{
		this.nombre = nombre;
	}
	
	public void setDescripcion(String descripcion)
	{
		this.descripcion = descripcion;
	}
	
	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
	}
	
	public void setId_personal(int id_personal)
	{
		this.id_personal = id_personal;
	}
	
	public void setId_oficina(String id_oficina)
	{
		this.id_oficina = id_oficina;
	}
	
	public void setFecha_mod(Date fecha_mod)
	{
		this.fecha_mod = fecha_mod;
	}
	
	//Metodos_Getter
	
	public int getId()
	{
		return this.id;
	}
	
	public String getNombre()
	{
		// Returns "" when no name was set.
		String strNombre = "";
		
		if(this.nombre != null)
			strNombre = this.nombre;
		
		return strNombre;
	}
	
	public String getDescripcion()
	{
		// Turns null into "", so a description set to an empty string cannot be told apart from
		// one never set.
		String strDescripcion = "";
		
		if(this.descripcion != null)
			strDescripcion = this.descripcion; 
		
		return strDescripcion;
	}
	
	public int getEstatus()
	{
		return this.estatus;
	}
	
	public int getId_personal()
	{
		return this.id_personal;
	}
	
	public String getId_oficina()
	{
		// Uses the same null-to-empty fallback for the office id.
		String strId_oficina = "";
		
		if(this.id_oficina != null)
			strId_oficina = this.id_oficina;
		
		return strId_oficina;
	}
	
	public Date getFecha_mod()
	{
		return this.fecha_mod;
	}
}
