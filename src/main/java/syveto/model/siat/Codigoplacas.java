/*
 * Holds one record: an int key idcodigo, a folio string, estatus and idmotivo codes, idunidad and
 * idtipounidad, idpersonal, two Date pairs and observaciones text. Fields are independent, each
 * with its own setter and getter, and no method validates or links them. String getters return ""
 * for null, while Date getters return null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

import java.util.Date;

public class Codigoplacas implements GenericModel  {

    private int idcodigo;
    /**
     * folio is text, so leading zeros or letters are kept; its getter returns "" when unset.
     */
    private String folio;
    private int estatus;
    private int idmotivo;
    private int idunidad;
    private int idtipounidad;
    private int idpersonal;
    /**
     * The alta and mod pairs are four independent Date fields; no setter updates fechamod or
     * horamod, so callers must set them explicitly whenever they change the record.
     */
    private Date fechaalta;
    private Date horaalta;
    private Date fechamod;
    private Date horamod;
    private String observaciones;

    public Codigoplacas() {
    }

    /**
     * new Codigoplacas(5) sets only the key to 5; estatus, idmotivo and the unit ids read 0 until
     * set.
     */
    public Codigoplacas(int idcodigo) {
        this();
        this.idcodigo = idcodigo;
    }

    public void setIdcodigo(int idcodigo){
        this.idcodigo = idcodigo;
    }

    public void setFolio(String folio){
        this.folio = folio;
    }

    public void setEstatus(int estatus){
        this.estatus = estatus;
    }

    public void setIdmotivo(int idmotivo){
        this.idmotivo = idmotivo;
    }

    public void setIdunidad(int idunidad){
        this.idunidad = idunidad;
    }

    public void setIdtipounidad(int idtipounidad){
        this.idtipounidad = idtipounidad;
    }

    public void setIdpersonal(int idpersonal){
        this.idpersonal = idpersonal;
    }

    public void setFechaalta(Date fechaalta){
        this.fechaalta = fechaalta;
    }

    public void setHoraalta(Date horaalta){
        this.horaalta = horaalta;
    }

    public void setFechamod(Date fechamod){
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod){
        this.horamod = horamod;
    }

    public void setObservaciones(String observaciones){
        this.observaciones = observaciones;
    }

    public int getIdcodigo(){
        return idcodigo;
    }

    public String getFolio(){
        if(this.folio==null){ return  ""; }
        return folio;
    }

    public int getEstatus(){
        return estatus;
    }

    public int getIdmotivo(){
        return idmotivo;
    }

    public int getIdunidad(){
        return idunidad;
    }

    public int getIdtipounidad(){
        return idtipounidad;
    }

    public int getIdpersonal(){
        return idpersonal;
    }

    public Date getFechaalta(){
        return fechaalta;
    }

    public Date getHoraalta(){
        return horaalta;
    }

    public Date getFechamod(){
        return fechamod;
    }

    public Date getHoramod(){
        return horamod;
    }

    /**
     * observaciones follows the same null-to-empty rule as folio.
     */
    public String getObservaciones(){
        if(this.observaciones==null){ return  ""; }
        return observaciones;
    }


}
