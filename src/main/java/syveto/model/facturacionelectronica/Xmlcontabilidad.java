/*
 * Holds one record of an XML text together with numeric identifiers, a table name, two Date values
 * and a status, filled through setters and read back through getters. Int fields start at 0 and
 * Date fields at null until set, while the three String getters turn a null field into an empty
 * string so callers can concatenate or compare without a null check.
 */
package syveto.model.facturacionelectronica;

import syveto.core.GenericModel;

import java.util.Date;

public class Xmlcontabilidad implements GenericModel {
    private int idregistro;
    private int idempresa;
    private int idtipo;
    private String tabla;
    private String xml;
    private int idpoliza;
    private Date fecha;
    private int altapor;
    private Date hora;
    private int estatus;
    private String UUID;
  
    public Xmlcontabilidad() {}
    
    /**
     * Sets only idregistro; every other field keeps its default, so a record built this way reads
     * 0, null or an empty string everywhere else until the setters run.
     */
    public Xmlcontabilidad(int idregistro) { 
      this();
      this.idregistro = idregistro;
    }

    

    public void setIdregistro(int idregistro) {
        this.idregistro = idregistro;
    }

    public void setIdempresa(int idempresa) {
        this.idempresa = idempresa;
    }

    public void setIdtipo(int idtipo) {
        this.idtipo = idtipo;
    }

    public void setTabla(String tabla) {
        this.tabla = tabla;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    public void setIdpoliza(int idpoliza) {
        this.idpoliza = idpoliza;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setAltapor(int altapor) {
        this.altapor = altapor;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }
    
    

    public int getIdregistro() {
        return idregistro;
    }

    public int getIdempresa() {
        return idempresa;
    }

    public int getIdtipo() {
        return idtipo;
    }

    public String getTabla() {
        // A null tabla, xml or UUID reads back as an empty string, so callers cannot tell an unset
        // value from one explicitly set to empty.
        if (tabla == null) return "";
        return tabla;
    }

    public String getXml() {
        if (xml ==  null) return "";
        return xml;
    }

    public int getIdpoliza() {
        return idpoliza;
    }

    public Date getFecha() {
        return fecha;
    }

    public int getAltapor() {
        return altapor;
    }

    public Date getHora() {
        return hora;
    }

    public int getEstatus() {
        return estatus;
    }

    public String getUUID() {
        if (UUID == null) return "";
        return UUID;
    }
  
}
