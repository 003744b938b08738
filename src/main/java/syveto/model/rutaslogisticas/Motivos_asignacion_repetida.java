/*
 * Keeps one reason record with its text, description and status, plus the user and date of the
 * last change, as a mutable bean implementing GenericModel. Setters store values unchanged.
 * getMotivo and getDescripcion turn null into an empty string, and getFecha_mod returns the stored
 * Date, which is null until set. Unlike Motivos_asignacion_disponible, it has no office field.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Motivos_asignacion_repetida implements GenericModel{
	
	private int    	id_motivo;									//Id motivo
	private String  motivo;										//Motivo
	private String 	descripcion;								//Descripcion
	private int 	estatus;									//Estatus
	private int	 	id_personal;								//Id personal que modifico
	private Date	fecha_mod;									//Fecha modificacion
	
	//Constructor_defavult
	public Motivos_asignacion_repetida()
	{
		super();
	}
	
	//Constructor, id motivo
	public Motivos_asignacion_repetida(int id_motivo)
	{
		// Runs the default constructor, then sets id_motivo; estatus and id_personal stay 0.
		this();
		
		this.id_motivo = id_motivo;
	}
	
	//Metodos setter
	public void setId_motivo(int id_motivo)
	{
		this.id_motivo = id_motivo;
	}
	
	public void setMotivo(String motivo)
	{
		this.motivo = motivo;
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
	
	public void setFecha_mod(Date fecha_mod)
	{
		this.fecha_mod = fecha_mod;
	}
	
	//Metodos getter
	public int getId_motivo()
	{
		return this.id_motivo;
	}
	
	public String getMotivo()
	{
		// Returns "" when no reason text was set.
		String strMotivo = "";
		
		if(this.motivo != null)
			strMotivo = this.motivo;
		
		return strMotivo;
	}
	
	public String getDescripcion()
	{
		// Applies the same null-to-empty rule to the description.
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
	
	public Date getFecha_mod()
	{
		return this.fecha_mod;
	}


}
