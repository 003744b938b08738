/*
 * Mutable record holding one double porcentaje under an int id, together with notes, an int
 * estatus, an idpersonal and separate fecha and hora Date values. Each setter stores its argument
 * as is. Each getter returns the field directly, except getObservaciones, which maps null to an
 * empty string.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Porcentajepermitidocircuitos implements GenericModel{
	
	private int idporcentajepermitidocircuitos;
	/**
	 * Stored as a double with no bounds, so any value, including a negative one, is kept exactly
	 * as passed.
	 */
	private double porcentaje;
	private String observaciones;
	/**
	 * estatus defaults to 0 and accepts any int; this class gives no meaning to particular values.
	 */
	private int estatus;
	private int idpersonal;
	/**
	 * fecha and hora are kept as two independent Date references, and their getters return the
	 * stored objects rather than copies.
	 */
	private Date fecha;
	private Date hora;
	
	public Porcentajepermitidocircuitos(){
		
	}
	
	/**
	 * Sets only the id; porcentaje, estatus and idpersonal stay 0, and observaciones, fecha and
	 * hora stay null.
	 */
	public Porcentajepermitidocircuitos(final int idporcentajepermitidocircuitos){
		this();
		this.idporcentajepermitidocircuitos = idporcentajepermitidocircuitos;
	}

	public void setIdporcentajepermitidocircuitos(final int idporcentajepermitidocircuitos)
	{
		this.idporcentajepermitidocircuitos = idporcentajepermitidocircuitos;
	}

	public void setPorcentaje(final double porcentaje)
	{
		this.porcentaje = porcentaje;
	}

	public void setObservaciones(final String observaciones)
	{
		this.observaciones = observaciones;
	}

	public void setEstatus(final int estatus)
	{
		this.estatus = estatus;
	}

	public void setIdpersonal(final int idpersonal)
	{
		this.idpersonal = idpersonal;
	}

	public void setFecha(final Date fecha)
	{
		this.fecha = fecha;
	}

	public void setHora(final Date hora)
	{
		this.hora = hora;
	}

	public int getIdporcentajepermitidocircuitos()
	{
		return idporcentajepermitidocircuitos;
	}

	public double getPorcentaje()
	{
		return porcentaje;
	}

	public String getObservaciones()
	{
		// Null becomes an empty string here, which is the only value this class changes on the way
		// out.
		if(observaciones == null) {
			return "";
		}
		
		return observaciones;
	}

	public int getEstatus()
	{
		return estatus;
	}

	public int getIdpersonal()
	{
		return idpersonal;
	}

	public Date getFecha()
	{
		return fecha;
	}

	public Date getHora()
	{
		return hora;
	}
}
