/*
 * Plain data holder implementing GenericModel, keyed by a text office id together with an integer
 * id rather than by a single number. It also carries a reason id, the personnel id, an integer
 * process code and two Date fields. Setters store values as given, and getters return them, except
 * that the text key never comes back null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Motivos_tarde_centralizado implements GenericModel{
    /**
     * Text part of the two-part key; it is the only string field, so it is the only one that gets
     * the null-to-empty treatment.
     */
    private String idoficina;
    private int idunidadbodeguero;
    private int idmotivo;
    private int idpersonal;
    private int proceso;
    private Date fechamod;
    private Date horamod;

    public Motivos_tarde_centralizado() {
    }

    /**
     * Sets both parts of the key; the reason id, personnel id and process code start at 0 and both
     * dates start at null.
     */
    public Motivos_tarde_centralizado(String idoficina, int idunidadbodeguero) {
        this();
        this.idoficina = idoficina;
        this.idunidadbodeguero = idunidadbodeguero;
    }
    
    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setIdunidadbodeguero(int idunidadbodeguero) {
        this.idunidadbodeguero = idunidadbodeguero;
    }

    public void setIdmotivo(int idmotivo) {
        this.idmotivo = idmotivo;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setProceso(int proceso) {
        this.proceso = proceso;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    /**
     * Returns "" when the office id is null, so the key can be compared or concatenated without a
     * null check.
     */
    public String getIdoficina() {
        if(idoficina == null){
            return "";
        }
        return idoficina;
    }

    public int getIdunidadbodeguero() {
        return idunidadbodeguero;
    }

    public int getIdmotivo() {
        return idmotivo;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    /**
     * Plain integer passed through; this class places no limit on its range.
     */
    public int getProceso() {
        return proceso;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
    
}
