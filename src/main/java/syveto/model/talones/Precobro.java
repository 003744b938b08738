/*
 * Mutable record of an idprecobro within an idoficina, holding an idpersonal, five personal-data
 * strings, separate fecha and hora Date values, an int estatus and an int idsesion. Setters store
 * their arguments without validation. Each String getter returns an empty string in place of null,
 * which lets callers concatenate or display the values directly. The int and Date getters return
 * the fields exactly as stored.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Precobro implements GenericModel{
	
	private int idprecobro;
	private String idoficina;
	private int idpersonal;
	private String nombre;
	private String apepaterno;
	private String apematerno;
	private String identificacion;
	private String numero_id;
	/**
	 * fecha and hora are separate Date references; their getters return the stored objects, so
	 * changing them from outside changes this record.
	 */
	private Date fecha;
	private Date hora;
	/**
	 * estatus and idsesion both default to 0 and accept any int; this class checks neither.
	 */
	private int estatus;
	private int idsesion;
	
	public Precobro(){
		
	}
	
	/**
	 * Fills idprecobro and idoficina only; the name, identification fields and dates stay null
	 * until their setters run, although their getters still return empty strings for them.
	 */
	public Precobro(final int idprecobro, final String idoficina){
		this();
		this.idprecobro = idprecobro;
		this.idoficina = idoficina;
	}

	public void setIdprecobro(final int idprecobro)
	{
		this.idprecobro = idprecobro;
	}

	public void setIdoficina(final String idoficina)
	{
		this.idoficina = idoficina;
	}

	public void setIdpersonal(final int idpersonal)
	{
		this.idpersonal = idpersonal;
	}

	public void setNombre(final String nombre)
	{
		this.nombre = nombre;
	}

	public void setApepaterno(final String apepaterno)
	{
		this.apepaterno = apepaterno;
	}

	public void setApematerno(final String apematerno)
	{
		this.apematerno = apematerno;
	}

	public void setIdentificacion(final String identificacion)
	{
		this.identificacion = identificacion;
	}

	public void setNumero_id(final String numero_id)
	{
		this.numero_id = numero_id;
	}

	public void setFecha(final Date fecha)
	{
		this.fecha = fecha;
	}

	public void setHora(final Date hora)
	{
		this.hora = hora;
	}

	public void setEstatus(final int estatus)
	{
		this.estatus = estatus;
	}

	public void setIdsesion(final int idsesion)
	{
		this.idsesion = idsesion;
	}

	public int getIdprecobro()
	{
		return idprecobro;
	}

	public String getIdoficina()
	{
		if(idoficina == null) {
			return "";
		}
		
		return idoficina;
	}

	public int getIdpersonal()
	{
		return idpersonal;
	}

	public String getNombre()
	{
		// nombre, apepaterno, apematerno, identificacion and numero_id all share this
		// null-to-empty rule, so a missing value looks the same as an empty one.
		if(nombre == null) {
			return "";
		}
		
		return nombre;
	}

	public String getApepaterno()
	{
		if(apepaterno == null) {
			return "";
		}
		
		return apepaterno;
	}

	public String getApematerno()
	{
		if(apematerno == null) {
			return "";
		}
		
		return apematerno;
	}

	public String getIdentificacion()
	{
		if(identificacion == null) {
			return "";
		}
		
		return identificacion;
	}

	public String getNumero_id()
	{
		// numero_id is kept as a String, so leading zeros or letters in the value are preserved as
		// given.
		if(numero_id == null) {
			return "";
		}
		
		return numero_id;
	}

	public Date getFecha()
	{
		return fecha;
	}

	public Date getHora()
	{
		return hora;
	}

	public int getEstatus()
	{
		return estatus;
	}

	public int getIdsesion()
	{
		return idsesion;
	}
}
