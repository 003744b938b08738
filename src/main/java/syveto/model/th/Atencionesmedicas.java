/*
 * Mutable data holder keyed by idatencionmedica. It refers to idpersonal, idatencion and
 * idpatologia through plain int ids, with no lookups or checks on them. Fields are set and read
 * independently and in any order. The String getters replace null with an empty string, and
 * everything else is returned as stored.
 */
package syveto.model.th;

import syveto.core.GenericModel;

import java.util.Date;

public class Atencionesmedicas  implements GenericModel {

    private int idatencionmedica;
    /**
     * 1 Empleado
     * 2 Proveedor
     * 3 Candidato
     */
    private int tipo;
    private int idpersonal;
    /**
     * edad is stored as given and is not derived from any date, so it does not change as fecha
     * moves on.
     */
    private int edad;
    /**
     * 1 Femenino
     * 2 Masculino
     */
    private int sexo;
    private int idatencion;
    private String observaciones;
    private int idpatologia;
    private int idpersonalcaptura;
    private Date fecha;
    private Date hora;
    /**
     * esnota is a plain int flag with no documented codes; any value, including the default 0, is
     * accepted.
     */
    private int esnota;
    /**
     * nombreexterno is independent of idpersonal; nothing here requires one or the other to be
     * filled, and getNombreexterno returns "" when it is unset.
     */
    private String nombreexterno;
    public Atencionesmedicas() {
    }

/**
 * Sets only the key after the empty constructor; tipo and sexo stay 0, which lies outside their
 * documented codes until they are set.
 */
public Atencionesmedicas(int idatencionmedica) {
  this();
  this.idatencionmedica = idatencionmedica;
}

    public void setIdatencionmedica(int idatencionmedica) {
        this.idatencionmedica = idatencionmedica;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setEdad(int edad) {
        this.edad = edad;
    }

    /**
     * Accepts any int; values other than the documented 1 and 2 are not rejected.
     */
    public void setSexo(int sexo) {
        this.sexo = sexo;
    }

    public void setIdatencion(int idatencion) {
        this.idatencion = idatencion;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setIdpatologia(int idpatologia) {
        this.idpatologia = idpatologia;
    }

    public void setIdpersonalcaptura(int idpersonalcaptura) {
        this.idpersonalcaptura = idpersonalcaptura;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setEsnota(int esnota) {
        this.esnota = esnota;
    }

    public void setNombreexterno(String nombreexterno) {
        this.nombreexterno = nombreexterno;
    }

    public int getIdatencionmedica() {
        return idatencionmedica;
    }

    public int getTipo() {
        return tipo;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public int getEdad() {
        return edad;
    }

    public int getSexo() {
        return sexo;
    }

    public int getIdatencion() {
        return idatencion;
    }

    public String getObservaciones() {
        if(observaciones == null)
            return "";
        return observaciones;
    }

    public int getIdpatologia() {
        return idpatologia;
    }

    public int getIdpersonalcaptura() {
        return idpersonalcaptura;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

    public int getEsnota() {
        return esnota;
    }

    public String getNombreexterno() {
        if(nombreexterno == null)
            return "";
        return nombreexterno;
    }
}
