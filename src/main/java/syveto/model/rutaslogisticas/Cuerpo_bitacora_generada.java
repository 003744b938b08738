/*
 * Holds one row of twenty-six fields: identifiers (idcuerpo as a long, the rest as ints),
 * idestatus with nombreestatus, a dia and a fecha, idruta, serie and nombrecircuito, seven weekday
 * ints from lunes to domingo, sucursal, tipo, horallegada, horasalida and orden. Every field has a
 * plain setter and getter that store or return the value unchecked. The seven-argument constructor
 * fills the identifier group, and everything else is set afterward through setters. All ten fields
 * of Cuerpobitacora appear here with the same names and types, but nothing here converts one into
 * the other.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Cuerpo_bitacora_generada implements GenericModel {
    
    public Cuerpo_bitacora_generada()
    {
        
    }
    
    /**
     * Assigns seven fields in parameter order after running the empty constructor: _idcuerpo,
     * _idbitacora_generada, _idbitacora, _idrutalogistica, _fechainicio, _idunidad, and finally
     * _idtipo into idtipounidad. The remaining fields keep their defaults of 0 or null, so a
     * caller must use the setters for idestatus, dia, the weekday ints and the rest.
     */
    public Cuerpo_bitacora_generada(long _idcuerpo,int _idbitacora_generada,int _idbitacora,int _idrutalogistica,Date _fechainicio,int _idunidad,int _idtipo){
        
        this();
        this.idcuerpo   = _idcuerpo;
        this.idbitacora_generada   = _idbitacora_generada;
        this.idbitacora = _idbitacora;
        this.idrutalogistica = _idrutalogistica;
        this.fechainicio = _fechainicio;
        this.idunidad = _idunidad;
        // _idtipo goes to idtipounidad, not to the separate tipo field; tipo stays 0 until setTipo
        // is called.
        this.idtipounidad = _idtipo;
    } 

    public void setIdcuerpo(long idcuerpo) {
        this.idcuerpo = idcuerpo;
    }

    public void setIdbitacora_generada(int idbitacora_generada) {
        this.idbitacora_generada = idbitacora_generada;
    }

    public void setIdbitacora(int idbitacora) {
        this.idbitacora = idbitacora;
    }

    public void setIdrutalogistica(int idrutalogistica) {
        this.idrutalogistica = idrutalogistica;
    }

    public void setFechainicio(Date fechainicio) {
        this.fechainicio = fechainicio;
    }

    public void setIdunidad(int idunidad) {
        this.idunidad = idunidad;
    }

    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }

    public void setIdestatus(int idestatus) {
        this.idestatus = idestatus;
    }

    public void setNombreestatus(String nombreestatus) {
        this.nombreestatus = nombreestatus;
    }

    public void setDia(int dia) {
        this.dia = dia;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setIdruta(int idruta) {
        this.idruta = idruta;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public void setNombrecircuito(String nombrecircuito) {
        this.nombrecircuito = nombrecircuito;
    }

    /**
     * Each weekday field is a plain int with no range check. Any value, such as 0, 1 or 2, is
     * stored as given and read back unchanged by its getter.
     */
    public void setLunes(int lunes) {
        this.lunes = lunes;
    }

    public void setMartes(int martes) {
        this.martes = martes;
    }

    public void setMiercoles(int miercoles) {
        this.miercoles = miercoles;
    }

    public void setJueves(int jueves) {
        this.jueves = jueves;
    }

    public void setViernes(int viernes) {
        this.viernes = viernes;
    }

    public void setSabado(int sabado) {
        this.sabado = sabado;
    }

    public void setDomingo(int domingo) {
        this.domingo = domingo;
    }
    
    public void setSucursal(String sucursal) {
        this.sucursal = sucursal;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public void setHorallegada(Date horallegada) {
        this.horallegada = horallegada;
    }

    public void setHorasalida(Date horasalida) {
        this.horasalida = horasalida;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public long getIdcuerpo() {
        return idcuerpo;
    }

    public int getIdbitacora_generada() {
        return idbitacora_generada;
    }

    public int getIdbitacora() {
        return idbitacora;
    }

    public int getIdrutalogistica() {
        return idrutalogistica;
    }

    public Date getFechainicio() {
        return fechainicio;
    }

    public int getIdunidad() {
        return idunidad;
    }

    public int getIdtipounidad() {
        return idtipounidad;
    }

    public int getIdestatus() {
        return idestatus;
    }

    public String getNombreestatus() {
      // nombreestatus, serie, nombrecircuito and sucursal are the four String fields, and each of
      // their getters maps null to an empty string; this one covers nombreestatus.
      if(nombreestatus == null){return "";}
      else{return nombreestatus;}
    }

    public int getDia() {
        return dia;
    }

    public Date getFecha() {
        return fecha;
    }

    public int getIdruta() {
        return idruta;
    }

    public String getSerie() {
       if(serie == null){return "";}
      else{return serie;}
    }

    public String getNombrecircuito() {
       if(nombrecircuito == null){return "";}
      else{return nombrecircuito;}
    }

    public int getLunes() {
        return lunes;
    }

    public int getMartes() {
        return martes;
    }

    public int getMiercoles() {
        return miercoles;
    }

    public int getJueves() {
        return jueves;
    }

    public int getViernes() {
        return viernes;
    }

    public int getSabado() {
        return sabado;
    }

    public int getDomingo() {
        return domingo;
    }
    
    public String getSucursal() {
        if (sucursal == null) { return ""; }
        else { return sucursal; }
    }

    public int getTipo() {
        return tipo;
    }

    public Date getHorallegada() {
        return horallegada;
    }

    public Date getHorasalida() {
        return horasalida;
    }

    public int getOrden() {
        return orden;
    }
    
    /**
     * idcuerpo is the only long, and its constructor parameter and setter also take a long. Values
     * beyond the int range fit here but not in the int id fields.
     */
    private long idcuerpo;
    private int idbitacora_generada;
    private int idbitacora;
    private int idrutalogistica;
    private Date fechainicio;
    private int idunidad;
    private int idtipounidad;
    private int idestatus;
    private String nombreestatus;
    private int dia;
    private Date fecha;
    private int idruta;
    private String serie;
    private String nombrecircuito;
    private int lunes;
    private int martes;
    private int miercoles;
    private int jueves;
    private int viernes;
    private int sabado;
    private int domingo;
    private String sucursal;
    private int tipo;

    /**
     * horallegada and horasalida are separate Date references with no ordering check between them.
     */
    private Date horallegada;
    private Date horasalida;
    private int orden;
}
