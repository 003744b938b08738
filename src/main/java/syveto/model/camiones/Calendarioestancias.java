/*
 * Mutable record whose constructor sets idoperador and fecha; its further ints, three Strings, a
 * long idviaje and two double amounts are set through setters. noeconomico, idoficinaviaje and
 * idvale come back as "" when null. Other getters return stored values unchanged, or 0 or null if
 * never set.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Calendarioestancias implements GenericModel {
	private int idoperador, tipo, estatus, unidad, idtipounidad;
	private Date fecha;
	/**
	 * idvale is held as a String, unlike the numeric id fields, so any comparison of it is by
	 * text: "07" and "7" differ.
	 */
	private String noeconomico, idoficinaviaje, idvale;
	private long idviaje;
	/**
	 * importeestancia and importevale are independent doubles; nothing here keeps them consistent
	 * with each other or non-negative.
	 */
	private double importeestancia, importevale;

	public Calendarioestancias() {}
	public Calendarioestancias(int idoperador, Date fecha) {
		this();
		this.idoperador = idoperador;
		this.fecha = fecha;
	}

	public void setIdoperador(int idoperador) {
		this.idoperador = idoperador;
	}
	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}
	public void setEstatus(int estatus) {
		this.estatus = estatus;
	}
	public void setNoeconomico(String noeconomico) {
		this.noeconomico = noeconomico;
	}
	public void setUnidad(int unidad) {
		this.unidad = unidad;
	}
	public void setIdtipounidad(int idtipounidad) {
		this.idtipounidad = idtipounidad;
	}
	public void setIdviaje(long idviaje) {
		this.idviaje = idviaje;
	}
	public void setIdoficinaviaje(String idoficinaviaje) {
		this.idoficinaviaje = idoficinaviaje;
	}
	public void setImporteestancia(double importeestancia) {
		this.importeestancia = importeestancia;
	}
	public void setImportevale(double importevale) {
		this.importevale = importevale;
	}
	public void setIdvale(String idvale) {
		this.idvale = idvale;
	}

	public int getIdoperador() {
		return idoperador;
	}
	public Date getFecha() {
		return fecha;
	}
	public int getTipo() {
		return tipo;
	}
	public int getEstatus() {
		return estatus;
	}
	public String getNoeconomico() {
		if (noeconomico == null) {
			return "";
		}
		return noeconomico;
	}
	public int getUnidad() {
		return unidad;
	}
	public int getIdtipounidad() {
		return idtipounidad;
	}
	public long getIdviaje() {
		return idviaje;
	}
	public String getIdoficinaviaje() {
		if (idoficinaviaje == null) {
			return "";
		}
		return idoficinaviaje;
	}
	public double getImporteestancia() {
		return importeestancia;
	}
	public double getImportevale() {
		return importevale;
	}
	public String getIdvale() {
		if (idvale == null) {
			return "";
		}
		return idvale;
	}
}
