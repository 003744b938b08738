/*
 * Records a foliorequisicion and an idfacturaselectronicas together with fechamod, horamod,
 * idpersonal, idmotivo, iddepto and importe, as a mutable bean with one plain setter and getter
 * per field. The two-argument constructor sets only the folio and the id; every other field keeps
 * its default until its setter is called. String getters return "" for null, and Date getters
 * return null.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

import java.util.Date;

public class Requisicion_facturaelectronica_certificacion implements GenericModel {
    
    private String foliorequisicion;
    private int idfacturaselectronicas;
    private Date fechamod;
    private Date horamod;
    private int idpersonal;
    private int idmotivo;
    private String iddepto;
    /**
     * A single amount with no tie to any total in this class; it stays 0.0 unless setImporte is
     * called, and any sign or size is accepted.
     */
    private double importe;
 
    public Requisicion_facturaelectronica_certificacion() {
    }

    /**
     * this() runs the empty no-argument constructor, so right after construction getIdmotivo()
     * returns 0 and getFechamod() returns null.
     */
    public Requisicion_facturaelectronica_certificacion(String foliorequisicion, int idfacturaselectronicas) {
        this();
        this.foliorequisicion=foliorequisicion;
        this.idfacturaselectronicas=idfacturaselectronicas;

    }

    public void setFoliorequisicion(String foliorequisicion) {
        this.foliorequisicion = foliorequisicion;
    }

    public void setIdfacturaselectronicas(int idfacturaselectronicas) {
        this.idfacturaselectronicas = idfacturaselectronicas;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setIdmotivo(int idmotivo) {
        this.idmotivo = idmotivo;
    }

    public void setIddepto(String iddepto) {
        this.iddepto = iddepto;
    }

    public void setImporte(double importe) {
        this.importe = importe;
    }
    
    public String getFoliorequisicion() {
        if (this.foliorequisicion==null) {
            return "";
        }
        return this.foliorequisicion;
    }

    public int getIdfacturaselectronicas() {
        return this.idfacturaselectronicas;
    }

    public Date getFechamod() {
        return this.fechamod;
    }

    public Date getHoramod() {
        return this.horamod;
    }

    public int getIdpersonal() {
        return this.idpersonal;
    }

    public int getIdmotivo() {
        return this.idmotivo;
    }

    public String getIddepto() {
        if (this.iddepto==null) {
            return "";
        }
        return this.iddepto;
    }

    public double getImporte() {
        return this.importe;
    }
}
