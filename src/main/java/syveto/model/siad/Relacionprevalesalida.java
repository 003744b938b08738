/*
 * Links the String values idprevale and idvale with an int idsalida, along with idoficina,
 * idoperador, idalmacen, fecha, hora, folio and tothem, as a mutable bean implementing
 * GenericModel. The getters for idprevale, idvale and idoficina report null as an empty string.
 * getTothem returns the field as stored, and the Date getters may return null.
 */
package syveto.model.siad;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo para la manipulacion de datos de la informacion de relacion entre
 * salidas y vales de almacen
 * 
 */
public class Relacionprevalesalida implements GenericModel {
    
    /**
     * Unlike idsalida, these two identifiers are Strings, so an unset value reads back as ""
     * rather than 0.
     */
    private String idprevale;
    private String idvale;
    private int idsalida;
    private String idoficina;
    private int idoperador;
    private int idalmacen;
    private Date fecha;
    private Date hora;
    /**
     * folio is an int in this class, whereas Salidas and SalidasMA keep folio as a String.
     */
    private int folio;
    private String tothem;

    public Relacionprevalesalida() {
    }

    /**
     * Sets only idprevale and idvale. idsalida, folio and the other ints stay 0, and the remaining
     * references stay null.
     */
    public Relacionprevalesalida(String idprevale, String idvale) {
        this();
        this.idprevale = idprevale;
        this.idvale = idvale;
    }

    public void setIdprevale(String idprevale) {
        this.idprevale = idprevale;
    }

    public void setIdvale(String idvale) {
        this.idvale = idvale;
    }

    public void setIdsalida(int idsalida) {
        this.idsalida = idsalida;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setIdoperador(int idoperador) {
        this.idoperador = idoperador;
    }

    public void setIdalmacen(int idalmacen) {
        this.idalmacen = idalmacen;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public String getIdprevale() {
        if(idprevale == null){
            return "";
        }
        return idprevale;
    }

    public String getIdvale() {
        if(idvale == null){
            return "";
        }
        return idvale;
    }

    public int getIdsalida() {
        return idsalida;
    }

    public String getIdoficina() {
        if(idoficina == null){
            return "";
        }
        return idoficina;
    }

    public int getIdoperador() {
        return idoperador;
    }

    public int getIdalmacen() {
        return idalmacen;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

	/**
	 * @return the folio
	 */
	public int getFolio() {
		return folio;
	}

	/**
	 * @param folio the folio to set
	 */
	public void setFolio(int folio) {
		this.folio = folio;
	}

	/**
	 * Returns the field unchanged, so an unset tothem comes back as null, unlike the other String
	 * getters in this class.
	 */
	public String getTothem() {
		return tothem;
	}

	public void setTothem(String tothem) {
		this.tothem = tothem;
	}
	
}
