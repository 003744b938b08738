/*
 * Holds one record of the folios table as mutable fields with setters and getters. Every String
 * getter returns "" in place of null, and the two Date getters return the stored Date object or
 * null. The int fields read 0 until set, and the single-argument constructor sets only idfolio,
 * leaving the rest to setters.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelos para la clase de base de datos folios
 */
public class Folios implements GenericModel {

    private int idfolio;
    /**
     * nofolio, folioinicial and foliofinal are held as Strings, and nothing here parses them or
     * checks their order; compared as text, "9" would sort after "10".
     */
    private String nofolio;
    private String idoficina;
    private int tipo;
    private String serie;
    private String foliofinal;
    private String idoficinareal;
    /**
     * noaprobacion and anoaprobacion are plain ints with no range check, and both read 0 until
     * set.
     */
    private int noaprobacion;
    private int anoaprobacion;
    private String no_certificado;
    /**
     * The certificate dates are stored and returned by reference, so a caller that changes a
     * returned Date changes this record too; both are null until set.
     */
    private Date fecha_inicial_cert;
    private Date fecha_final_cert;
    private String folioinicial;


    public Folios() {
    }

    /**
     * Sets only idfolio; this() runs the empty constructor first, which sets nothing.
     */
    public Folios(int idfolio) {
        this();
        this.idfolio = idfolio;
    }

    public void setIdfolio(int idfolio) {
        this.idfolio = idfolio;
    }

    public void setNofolio(String nofolio) {
        this.nofolio = nofolio;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public void setFoliofinal(String foliofinal) {
        this.foliofinal = foliofinal;
    }

    public void setIdoficinareal(String idoficinareal) {
        this.idoficinareal = idoficinareal;
    }

    public void setNoaprobacion(int noaprobacion) {
        this.noaprobacion = noaprobacion;
    }

    public void setAnoaprobacion(int anoaprobacion) {
        this.anoaprobacion = anoaprobacion;
    }

    public void setNo_certificado(String no_certificado) {
        this.no_certificado = no_certificado;
    }

    public void setFecha_inicial_cert(Date fecha_inicial_cert) {
        this.fecha_inicial_cert = fecha_inicial_cert;
    }

    public void setFecha_final_cert(Date fecha_final_cert) {
        this.fecha_final_cert = fecha_final_cert;
    }

    public void setFolioinicial(String folioinicial) {
        this.folioinicial = folioinicial;
    }

    public int getIdfolio() {
        return idfolio;
    }

    public String getNofolio() {
        if (nofolio == null) {
            return "";
        }
        return nofolio;
    }

    public String getIdoficina() {
        if (idoficina == null) {
            return "";
        }
        return idoficina;
    }

    public int getTipo() {
        return tipo;
    }

    public String getSerie() {
        if (serie == null) {
            return "";
        }
        return serie;
    }

    public String getFoliofinal() {
        if (foliofinal == null) {
            return "";
        }
        return foliofinal;
    }

    public String getIdoficinareal() {
        if (idoficinareal == null) {
            return "";
        }
        return idoficinareal;
    }

    public int getNoaprobacion() {
        return noaprobacion;
    }

    public int getAnoaprobacion() {
        return anoaprobacion;
    }

    public String getNo_certificado() {
        if (no_certificado == null) {
            return "";
        }
        return no_certificado;
    }

    public Date getFecha_inicial_cert() {
        return fecha_inicial_cert;
    }

    public Date getFecha_final_cert() {
        return fecha_final_cert;
    }

    public String getFolioinicial() {
        if (folioinicial == null) {
            return "";
        }
        return folioinicial;
    }

}
