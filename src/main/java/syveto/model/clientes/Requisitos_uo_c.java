/*
 * Holds one named requirement linked to a client by id_cliente, with id, client and name each
 * stored just as the setters receive them.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

/**
 * One row of requisitos_uo_c, as its DAO reads and writes it. The String getters turn null into "".
 */
public class Requisitos_uo_c implements GenericModel {

    private int id;
    /**
     * id_cliente reads 0 until set; no check ties it to an existing client, and duplicate names
     * for one client are not rejected.
     */
    private int id_cliente;
    private String nombre_requisito;

    public Requisitos_uo_c() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setId_cliente(int id_cliente) {
        this.id_cliente = id_cliente;
    }

    public void setNombre_requisito(String nombre_requisito) {
        this.nombre_requisito = nombre_requisito;
    }

    public int getId() {
        return id;
    }

    public int getId_cliente() {
        return id_cliente;
    }

    public String getNombre_requisito() {
        if (nombre_requisito == null) {
            return "";
        } else {
            return nombre_requisito;
        }
    }
}
