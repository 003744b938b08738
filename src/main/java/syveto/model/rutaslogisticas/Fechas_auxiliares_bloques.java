/*
 * Carries one block record with a start date, an end date, a capture order, an office id and a
 * status, as a mutable bean implementing GenericModel. Setters store values as given and getters
 * return them. The two dates are set independently, so keeping them in order is up to the caller.
 * The int fields default to 0 and the dates to null. Only getIdoficina maps null to an empty
 * string.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Fechas_auxiliares_bloques implements GenericModel{

	//Atributos de la tabla
	private int		id_bloque;                            	//Id_de bloque
	private Date	fecha_inicio;                         	//Fecha inicio del bloque
	private Date	fecha_final;                         	//Fecha final del bloque
	private int		orden;                               	//Orden de captura
	private String	idoficina;                           	//Id de la oficina
	private int		estatus;                            	//Estatus del bloque

	//Constructor_default
	public Fechas_auxiliares_bloques()
	{
		super();
	}
	
	//Constructor, id_bloque
	public Fechas_auxiliares_bloques(int id_bloque)
	{
		// Runs the default constructor before assigning id_bloque, leaving every other field at
		// its default.
		this();
		
		this.id_bloque = id_bloque;
	}
	
	//Metodos setter
	public void setId_bloque(int id_bloque)
	{
		this.id_bloque = id_bloque;
	}
	
	public void setFecha_inicio(Date fecha_inicio)
	{
		// Keeps the caller's Date reference, so later changes to that object also show through
		// getFecha_inicio.
		this.fecha_inicio = fecha_inicio;
	}
	
	public void setFecha_final(Date fecha_final)
	{
		this.fecha_final = fecha_final;
	}
	
	public void setOrden(int orden)
	{
		this.orden = orden;
	}
	
	public void setIdoficina(String idoficina)
	{
		this.idoficina = idoficina;
	}
	
	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
	}
	
	//Metodos getter
	public int getId_bloque()
	{
		return this.id_bloque;
	}
	
	public Date getFecha_inicio()
	{
		return this.fecha_inicio;
	}
	
	public Date getFecha_final()
	{
		return this.fecha_final;
	}
	
	public int getOrden()
	{
		return this.orden;
	}
	
	public String getIdoficina()
	{
		// Returns "" instead of null when no office id was set, so callers can compare or
		// concatenate the value without a null check.
		String strIdoficina = "";
		
		if(this.idoficina != null)
			strIdoficina = this.idoficina;
		
		return strIdoficina;
	}
	
	public int getEstatus()
	{
		return this.estatus;
	}

}
