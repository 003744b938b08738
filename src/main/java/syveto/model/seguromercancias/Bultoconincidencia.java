/*
 * Mutable holder whose two-argument constructor sets folioincidencia_almacen and etiqueta
 * together; the remaining fields are filled by setters. Both String getters return "" for null,
 * the four int fields read 0 until set, and no setter validates its input.
 */
package syveto.model.seguromercancias;

import syveto.core.GenericModel;

public class Bultoconincidencia implements GenericModel
{
	private String folioincidencia_almacen;
	private String cla_talon;
	private int etiqueta;
	private int motivo_incidencia;
	private int tipo_incidencia;
	private int estatus;

	public Bultoconincidencia(){}
	/**
	 * A null folioincidencia_almacen given here is stored as null, but getFolioincidencia_almacen
	 * reports it as "".
	 */
	public Bultoconincidencia(String folioincidencia_almacen,int etiqueta)
	{
		this();
		this.folioincidencia_almacen = folioincidencia_almacen;
		this.etiqueta = etiqueta;
	}
	public void setFolioincidencia_almacen(String folioincidencia_almacen)
	{
		this.folioincidencia_almacen = folioincidencia_almacen;
	}
	public void setCla_talon(String cla_talon)
	{
		this.cla_talon = cla_talon;
	}
	public void setEtiqueta(int etiqueta)
	{
		this.etiqueta = etiqueta;
	}
	public void setMotivo_incidencia(int motivo_incidencia)
	{
		this.motivo_incidencia = motivo_incidencia;
	}
	public void setTipo_incidencia(int tipo_incidencia)
	{
		this.tipo_incidencia = tipo_incidencia;
	}
	public void setEstatus(int estatus)
	{
		this.estatus = estatus;
	}

	public String getFolioincidencia_almacen()
	{
		if(this.folioincidencia_almacen == null)
		{
			return "";
		}
		return this.folioincidencia_almacen;
	}
	public String getCla_talon()
	{
		if(this.cla_talon == null)
		{
			return "";
		}
		return this.cla_talon;
	}
	/**
	 * Returned as stored; 0 means either unset or set to 0.
	 */
	public int getEtiqueta()
	{
		return this.etiqueta;
	}
	public int getMotivo_incidencia()
	{
		return this.motivo_incidencia;
	}
	public int getTipo_incidencia()
	{
		return this.tipo_incidencia;
	}
	public int getEstatus()
	{
		return this.estatus;
	}
}
