/*
 * Stores one 'detoficinas' row keyed by the String idoficina, with contact strings, two Date hour
 * fields, an image string and an int. Values go in and out through paired setters and getters with
 * no checks. The four String getters replace null with an empty string, so only the two Date
 * getters can return null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Clase para la tabla 'detoficinas'.
 */
public class Detoficinas implements GenericModel {
	/**
	 * A String key, so getIdoficina returns "" rather than null for an object built with the empty
	 * constructor.
	 */
	private String idoficina;
	private String telefono;
	private String whatsapp;
	/**
	 * The class keeps no order between horaentradasabado and horasalidasabado; either may be null
	 * or later than the other.
	 */
	private Date horaentradasabado;
	private Date horasalidasabado;
	/**
	 * Kept as a String exactly as given; this class neither loads nor checks what it refers to.
	 */
	private String imagen;
	/**
	 * A plain int with no unit or range enforced here; an unset value reads as 0.
	 */
	private int tiemporeparto;
	
    /**
     * Constructor por default.
     */
    public Detoficinas() {
    }

    /**
     * Constructor principal de Detoficinas.
     */
    public Detoficinas(String idoficina) {
        // Runs the empty constructor, then sets only the key.
        this();
        this.idoficina = idoficina;
    }

    /**
     * Setter: idoficina
     */
	public void setIdoficina(String idoficina) {
		this.idoficina = idoficina;
	}

    /**
     * Setter: telefono
     */
	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

    /**
     * Setter: whatsapp
     */
	public void setWhatsapp(String whatsapp) {
		this.whatsapp = whatsapp;
	}

    /**
     * Setter: horaentradasabado
     */
	public void setHoraentradasabado(Date horaentradasabado) {
		this.horaentradasabado = horaentradasabado;
	}

    /**
     * Setter: horasalidasabado
     */
	public void setHorasalidasabado(Date horasalidasabado) {
		this.horasalidasabado = horasalidasabado;
	}

    /**
     * Setter: imagen
     */
	public void setImagen(String imagen) {
		this.imagen = imagen;
	}

    /**
     * Setter: tiemporeparto
     */
	public void setTiemporeparto(int tiemporeparto) {
		this.tiemporeparto = tiemporeparto;
	}

    /**
     * Getter: idoficina
     */
	public String getIdoficina() {
		if (idoficina == null)return "";
		return idoficina;
	}

    /**
     * Getter: telefono
     */
	public String getTelefono() {
		if (telefono == null)return "";
		return telefono;
	}

    /**
     * Getter: whatsapp
     */
	public String getWhatsapp() {
		if (whatsapp == null)return "";
		return whatsapp;
	}

    /**
     * Getter: horaentradasabado
     */
	public Date getHoraentradasabado() {
		return horaentradasabado;
	}

    /**
     * Getter: horasalidasabado
     */
	public Date getHorasalidasabado() {
		return horasalidasabado;
	}

    /**
     * Getter: imagen
     */
	public String getImagen() {
		if (imagen == null)return "";
		return imagen;
	}

    /**
     * Getter: tiemporeparto
     */
	public int getTiemporeparto() {
		return tiemporeparto;
	}
	
}
