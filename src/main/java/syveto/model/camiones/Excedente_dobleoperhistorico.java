/*
 * Bean whose keyed constructor sets idexcedente_dobleoperhistorico, idoficina and idoperador,
 * leaving the unit, type, staff, trip and audit fields at their defaults until each is set. Three
 * String fields (idoficina, consulta and idoficinaviaje) have getters that turn null into an empty
 * string, while the int, long and Date fields are returned exactly as stored. No method validates
 * or relates fields, so any combination of values can be held.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Excedente_dobleoperhistorico implements GenericModel{

    private int idexcedente_dobleoperhistorico;
    private String idoficina;
    private int idoperador;
    private int idunidad;
    private int idtipounidad;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    /**
     * consulta is free text, and this class applies no length or format check to it.
     */
    private String consulta;
    /**
     * idviaje is a long and idoficinaviaje a String, the same pair carried by Excedente_dobleoper,
     * though nothing here links the two classes.
     */
    private long idviaje;
    private String idoficinaviaje;

    public Excedente_dobleoperhistorico() {
    }
    /**
     * Parameters are int, String, int. For example, new Excedente_dobleoperhistorico(7, "A", 12)
     * gives key 7, office "A", operator 12 and idviaje 0.
     */
    public Excedente_dobleoperhistorico(int pKey1, String pKey2, int pKey3) {
        this();
        this.idexcedente_dobleoperhistorico =  pKey1;
        this.idoficina =  pKey2;
        this.idoperador =  pKey3;
    }
    public void setIdexcedente_dobleoperhistorico(int idexcedente_dobleoperhistorico) {
        this.idexcedente_dobleoperhistorico = idexcedente_dobleoperhistorico;
    }
    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }
    public void setIdoperador(int idoperador) {
        this.idoperador = idoperador;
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

    public int getIdexcedente_dobleoperhistorico() {
        return idexcedente_dobleoperhistorico;
    }
    public String getIdoficina() {
        if( this.idoficina == null ) return "";
        return idoficina;
    }
    public int getIdoperador() {
        return idoperador;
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
    public Date getFechamod() {
        return fechamod;
    }
    public Date getHoramod() {
        return horamod;
    }
    public String getConsulta() {
        if( this.consulta == null ) return "";
        return consulta;
    }
    public long getIdviaje() {
        return idviaje;
    }
    public String getIdoficinaviaje() {
        if( this.idoficinaviaje == null ) return "";
        return idoficinaviaje;
    }
    
}
