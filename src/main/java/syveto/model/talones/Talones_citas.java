/*
 * Holds one record keyed by an int id, tying a cla_talon to origin and destination data:
 * id_oficina_origen, id_ciudad_destino, the rfc and nombre strings for both sides, and destination
 * calle, colonia, cp and tel strings. It also keeps es_cita, estatus and concentrado as ints,
 * folio_concentrado, se_recogera, se_entregara and talon_reentrega as strings, and three Date
 * fields. Every String getter maps null to "", and no method computes or checks anything.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Talones_citas implements GenericModel {
	
	private int id;
	private String cla_talon;
	private String id_oficina_origen;
	private int id_ciudad_destino;
	private int es_cita;
	/**
	 * fecha_hora_cita, fecha_cita and hora_cita are set independently; no setter derives one from
	 * the others, so a caller that needs them to agree must set each one.
	 */
	private Date fecha_hora_cita;
	private Date fecha_cita;
	private Date hora_cita;
	private int estatus;
	private int concentrado;
	private String folio_concentrado;
	private String rfc_origen;
	private String nombre_origen;
	private String rfc_destino;
	private String nombre_destino;
	private String calle_destino;
	private String colonia_destino;
	private String cp_destino;
	private String tel_destino;
	private String se_recogera;
	private String se_entregara;
	private String talon_reentrega;
	
	public Talones_citas()
	{}
	
	/**
	 * Sets only id; all other ints stay 0, the Strings stay null (read back as "") and the Dates
	 * stay null.
	 */
	public Talones_citas(int id)
	{
		this();
		this.id = id;
	}
	
	public void setId(int id) 
	{
		this.id = id;
	}
	public void setCla_talon(String cla_talon) 
	{
		this.cla_talon = cla_talon;
	}
	public void setId_oficina_origen(String id_oficina_origen) 
	{
		this.id_oficina_origen = id_oficina_origen;
	}
	public void setId_ciudad_destino(int id_ciudad_destino) 
	{
		this.id_ciudad_destino = id_ciudad_destino;
	}
	public void setEs_cita(int es_cita) 
	{
		this.es_cita = es_cita;
	}
	/**
	 * Stores the given Date reference as is, so later changes the caller makes to that Date object
	 * show through getFecha_hora_cita.
	 */
	public void setFecha_hora_cita(Date fecha_hora_cita) 
	{
		this.fecha_hora_cita = fecha_hora_cita;
	}
	public void setFecha_cita(Date fecha_cita) 
	{
		this.fecha_cita = fecha_cita;
	}
	public void setHora_cita(Date hora_cita) 
	{
		this.hora_cita = hora_cita;
	}
	public void setEstatus(int estatus) 
	{
		this.estatus = estatus;
	}
	public void setConcentrado(int concentrado) 
	{
		this.concentrado = concentrado;
	}
	/**
	 * Kept independent of concentrado; setting one does not change the other.
	 */
	public void setFolio_concentrado(String folio_concentrado) 
	{
		this.folio_concentrado = folio_concentrado;
	}
	public void setRfc_origen(String rfc_origen) 
	{
		this.rfc_origen = rfc_origen;
	}
	public void setNombre_origen(String nombre_origen) 
	{
		this.nombre_origen = nombre_origen;
	}
	public void setRfc_destino(String rfc_destino) 
	{
		this.rfc_destino = rfc_destino;
	}
	public void setNombre_destino(String nombre_destino) 
	{
		this.nombre_destino = nombre_destino;
	}
	public void setCalle_destino(String calle_destino) 
	{
		this.calle_destino = calle_destino;
	}
	public void setColonia_destino(String colonia_destino) 
	{
		this.colonia_destino = colonia_destino;
	}
	public void setCp_destino(String cp_destino) 
	{
		this.cp_destino = cp_destino;
	}
	public void setTel_destino(String tel_destino) 
	{
		this.tel_destino = tel_destino;
	}
	public void setSe_recogera(String se_recogera) 
	{
		this.se_recogera = se_recogera;
	}
	public void setSe_entregara(String se_entregara) 
	{
		this.se_entregara = se_entregara;
	}
	public void setTalon_reentrega(String talon_reentrega) 
	{
		this.talon_reentrega = talon_reentrega;
	}
	
	
	public int getId() 
	{
		return id;
	}
	/**
	 * Each String getter from here on swaps null for "", so an empty result can mean either unset
	 * or explicitly set to "".
	 */
	public String getCla_talon() 
	{
		if( cla_talon == null )
			return "";
		return cla_talon;
	}
	public String getId_oficina_origen() 
	{
		if( id_oficina_origen == null )
			return "";
		return id_oficina_origen;
	}
	public int getId_ciudad_destino() 
	{
		return id_ciudad_destino;
	}
	public int getEs_cita() 
	{
		return es_cita;
	}
	/**
	 * Unlike the String getters, the Date getters return null when unset and hand back the stored
	 * object itself.
	 */
	public Date getFecha_hora_cita() 
	{
		return fecha_hora_cita;
	}
	public Date getFecha_cita() 
	{
		return fecha_cita;
	}
	public Date getHora_cita() 
	{
		return hora_cita;
	}
	public int getEstatus() 
	{
		return estatus;
	}
	public int getConcentrado() 
	{
		return concentrado;
	}
	public String getFolio_concentrado() 
	{
		if( folio_concentrado == null )
			return "";
		return folio_concentrado;
	}
	public String getRfc_origen() 
	{
		if( rfc_origen == null )
			return "";
		return rfc_origen;
	}
	public String getNombre_origen() 
	{
		if( nombre_origen == null )
			return "";
		return nombre_origen;
	}
	public String getRfc_destino() 
	{
		if( rfc_destino == null )
			return "";
		return rfc_destino;
	}
	public String getNombre_destino() 
	{
		if( nombre_destino == null )
			return "";
		return nombre_destino;
	}
	public String getCalle_destino() 
	{
		if( calle_destino == null )
			return "";
		return calle_destino;
	}
	public String getColonia_destino() 
	{
		if( colonia_destino == null )
			return "";
		return colonia_destino;
	}
	public String getCp_destino() 
	{
		if( cp_destino == null )
			return "";
		return cp_destino;
	}
	public String getTel_destino() 
	{
		if( tel_destino == null )
			return "";
		return tel_destino;
	}
	public String getSe_recogera() 
	{
		if( se_recogera == null )
			return "";
		return se_recogera;
	}
	public String getSe_entregara() 
	{
		if( se_entregara == null )
			return "";
		return se_entregara;
	}
	/**
	 * Returns "" when talon_reentrega was never set or was set to null.
	 */
	public String getTalon_reentrega() 
	{
		if( talon_reentrega == null )
			return "";
		return talon_reentrega;
	}
	
}
