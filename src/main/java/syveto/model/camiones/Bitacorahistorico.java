/*
 * Plain mutable record of four ints, a long, three Strings and two Date values, filled by
 * constructors and setters and read back by getters, with no logic beyond null handling. String
 * getters never return null: an unset or null-assigned String reads back as "", while the Date
 * getters return whatever reference was stored, possibly null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Bitacorahistorico implements GenericModel {
	private int idbitacorahistorico, idunidad, idtipounidad, idpersonal;
	private String idoficina;
	private Date fechamod, horamod;
	private long idviaje;
	private String consulta, idoficinaviaje;
	
	public Bitacorahistorico() {}


	/**
	 * Fills only the four identifying fields. idpersonal and idviaje stay 0, both Date fields stay
	 * null, and consulta and idoficinaviaje read back as "" until their setters run.
	 */
	public Bitacorahistorico(int idbitacorahistorico, String idoficina, int idunidad, int idtipounidad) {
		this();
		this.idbitacorahistorico = idbitacorahistorico;
		this.idoficina = idoficina;
		this.idunidad = idunidad;
		this.idtipounidad = idtipounidad;
	}


	public void setIdbitacorahistorico(int idbitacorahistorico) {
		this.idbitacorahistorico = idbitacorahistorico;
	}

	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

	public void setIdunidad(int idunidad) {
		this.idunidad = idunidad;
	}

	public void setIdtipounidad(int idtipounidad) {
		this.idtipounidad = idtipounidad;
	}

	public void setIdpersonal(int idpersonal) {
		this.idpersonal = idpersonal;
	}

	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

	public void setConsulta(String consulta) {
		this.consulta = consulta;
	}

	public void setIdviaje(long idviaje) {
		this.idviaje = idviaje;
	}

	public void setIdoficinaviaje(String idoficinaviaje) {
		this.idoficinaviaje = idoficinaviaje;
	}

	public int getIdbitacorahistorico() {
		return idbitacorahistorico;
	}

	public String getIdoficina() {
		if (idoficina == null) {
			return "";
		}
		return idoficina;
	}

	public int getIdunidad() {
		return idunidad;
	}

	public int getIdtipounidad() {
		return idtipounidad;
	}

	public int getIdpersonal() {
		return idpersonal;
	}

	/**
	 * Returns the stored Date object itself rather than a copy, so a caller that mutates it also
	 * changes this record.
	 */
	public Date getFechamod() {
		return fechamod;
	}

	public Date getHoramod() {
		return horamod;
	}

	public String getConsulta() {
		if (consulta == null) {
			return "";
		}
		return consulta;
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

}
