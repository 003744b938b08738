/*
 * Mutable data holder for a row keyed by idcandidato, holding name parts, several text fields,
 * coded int fields and modification dates. Every field is written and read independently with no
 * validation, so the coded ints accept values outside their documented lists. Each String getter
 * maps null to an empty string, while the Date getters may return null and the int getters 0.
 */
package syveto.model.th;

import syveto.core.GenericModel;

import java.util.Date;

public class Candidatos  implements GenericModel {

    private long idcandidato;
    private String nombre;
    /**
     * The name is kept in three parts: nombre, apepaterno and apematerno. No method here joins
     * them, so a caller concatenating the getters gets empty pieces, not the text null, when a
     * part is missing.
     */
    private String apepaterno;
    private String apematerno;
    /**
     * 1. Solicitado  
     * 2. En proceso  
     * 3. Candidato  
     * 4. Rechazado  
     * 5. Baja de base
     */
    private int status;
    /**
     * fechanac is stored as given; no age is computed from it here.
     */
    private Date fechanac;
    /**
     * 1 - Soltero  
     * 2 - Casado  
     * 3 - Unión libre  
     * 4 - Viudo  
     * 5 - Divorciado  
     * 6 - Soltero con hijos  
     * 7 - Casado con hijos
     */
    private int edocivil;
    private String domicilio;
    private String telefono;
    /**
     * sexo is free text here, unlike the int sexo in Atencionesmedicas, so the two cannot be
     * compared directly.
     */
    private String sexo;
    private String rfc;
    /**
     * 1 - Primaria   
     * 2 - Secundaria   
     * 3 - Preparatoria Bachillerato Actinimia  
     * 4 - Universidad  
     * 5 - Posgrado
     */
    private int idescolaridad;
    /**
     * iddocumento and idpersonal are plain int ids with no lookup or check.
     */
    private int iddocumento;
    private String carrera;
    private int idpersonal;
    /**
     * fechamod and horamod change only through their setters; nothing here updates them when other
     * fields change.
     */
    private Date fechamod;
    private Date horamod;
    /**
     * reingreso is a plain int with no documented codes; its default is 0.
     */
    private int reingreso;
    public Candidatos() {
    }

/**
 * Sets only the key; status, edocivil and idescolaridad stay 0, which is outside each of their
 * documented lists.
 */
public Candidatos(long idcandidato) {
  this();
  this.idcandidato = idcandidato;
}

    public void setIdcandidato(long idcandidato) {
        this.idcandidato = idcandidato;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setApepaterno(String apepaterno) {
        this.apepaterno = apepaterno;
    }

    public void setApematerno(String apematerno) {
        this.apematerno = apematerno;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFechanac(Date fechanac) {
        this.fechanac = fechanac;
    }

    public void setEdocivil(int edocivil) {
        this.edocivil = edocivil;
    }

    public void setDomicilio(String domicilio) {
        this.domicilio = domicilio;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public void setIdescolaridad(int idescolaridad) {
        this.idescolaridad = idescolaridad;
    }

    public void setIddocumento(int iddocumento) {
        this.iddocumento = iddocumento;
    }

    public void setCarrera(String carrera) {
        this.carrera = carrera;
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

    public void setReingreso(int reingreso) {
        this.reingreso = reingreso;
    }

    public long getIdcandidato() {
        return idcandidato;
    }

    public String getNombre() {
        if(nombre == null)
            return "";
        return nombre;
    }

    public String getApepaterno() {
        if(apepaterno == null)
            return "";
        return apepaterno;
    }

    public String getApematerno() {
        if(apematerno == null)
            return "";
        return apematerno;
    }

    public int getStatus() {
        return status;
    }

    public Date getFechanac() {
        return fechanac;
    }

    public int getEdocivil() {
        return edocivil;
    }

    public String getDomicilio() {
        if(domicilio == null)
            return "";
        return domicilio;
    }

    public String getTelefono() {
        if(telefono == null)
            return "";
        return telefono;
    }

    public String getSexo() {
        if(sexo == null)
            return "";
        return sexo;
    }

    public String getRfc() {
        if(rfc == null)
            return "";
        return rfc;
    }

    public int getIdescolaridad() {
        return idescolaridad;
    }

    public int getIddocumento() {
        return iddocumento;
    }

    public String getCarrera() {
        if(carrera == null)
            return "";
        return carrera;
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

    public int getReingreso() {
        return reingreso;
    }
}
