/*
 * Holds one row of 'deta_ocurre_oficinas': an int key, a String idoficina and three fields
 * recording who changed the row and when. All five fields are set and read directly through
 * accessors with no validation. The idoficina getter returns an empty string for null, while the
 * two Date getters may return null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase para la tabla 'deta_ocurre_oficinas'.
 */
public class Deta_ocurre_oficinas implements GenericModel {
	private int iddeta_ocurre_oficinas;
	/**
	 * Held as a String, not an int like the row's own key.
	 */
	private String idoficina;
	private int idpersonalmod;
	/**
	 * fechamod and horamod are separate Date fields; the class never merges them.
	 */
	private Date fechamod;
	private Date horamod;
	
    /**
     * Constructor por default.
     */
    public Deta_ocurre_oficinas() {
    }

    /**
     * Constructor principal de Deta_ocurre_oficinas.
     */
    public Deta_ocurre_oficinas(int iddeta_ocurre_oficinas) {
        this();
        // Only the key is set; idpersonalmod stays 0 and the other fields stay null.
        this.iddeta_ocurre_oficinas = iddeta_ocurre_oficinas;
    }

    /**
     * Setter: iddeta_ocurre_oficinas
     */
	public void setIddeta_ocurre_oficinas(int iddeta_ocurre_oficinas) {
		this.iddeta_ocurre_oficinas = iddeta_ocurre_oficinas;
	}

    /**
     * Setter: idoficina
     */
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

    /**
     * Setter: idpersonalmod
     */
	public void setIdpersonalmod(int idpersonalmod) {
		this.idpersonalmod = idpersonalmod;
	}

    /**
     * Setter: fechamod
     */
	public void setFechamod(Date fechamod) {
		this.fechamod = fechamod;
	}

    /**
     * Setter: horamod
     */
	public void setHoramod(Date horamod) {
		this.horamod = horamod;
	}

    /**
     * Getter: iddeta_ocurre_oficinas
     */
	public int getIddeta_ocurre_oficinas() {
		return iddeta_ocurre_oficinas;
	}

    /**
     * Getter: idoficina
     */
	public String getIdoficina() {
		// Maps a null idoficina to "", so string comparisons on it need no null check.
		if (idoficina == null)return "";
		return idoficina;
	}

    /**
     * Getter: idpersonalmod
     */
	public int getIdpersonalmod() {
		return idpersonalmod;
	}

    /**
     * Getter: fechamod
     */
	public Date getFechamod() {
		return fechamod;
	}

    /**
     * Getter: horamod
     */
	public Date getHoramod() {
		return horamod;
	}
	
}
