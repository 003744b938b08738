CREATE DATABASE IF NOT EXISTS sash;

CREATE TABLE sash.agente (
  idagente INT NOT NULL AUTO_INCREMENT,
  idproveedor INT,
  nombre VARCHAR(255),
  puesto VARCHAR(255),
  extension INT,
  email VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  nextelper VARCHAR(255),
  PRIMARY KEY (idagente)
);

CREATE TABLE sash.almacen (
  idalmacen INT,
  nombre VARCHAR(255),
  estatus INT,
  tipoalmacen INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idalmacen)
);

CREATE TABLE sash.asignacion (
  idasignacion INT,
  nombre VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idasignacion)
);

CREATE TABLE sash.catalogo_equipo (
  idcatalogo_equipo INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcatalogo_equipo)
);

CREATE TABLE sash.catalogo_refacciones (
  idcatalogo_refacciones INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcatalogo_refacciones)
);

CREATE TABLE sash.categoria_equipo (
  idcategoria INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idcategoria)
);

CREATE TABLE sash.categoria_refaccion (
  idcategoria INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  medida VARCHAR(255),
  idpersonal INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcategoria)
);

CREATE TABLE sash.compra (
  idcompra INT NOT NULL AUTO_INCREMENT,
  idproveedor INT,
  costo DOUBLE,
  garantia INT,
  rutafac VARCHAR(255),
  fecha_compra DATE,
  PRIMARY KEY (idcompra)
);

CREATE TABLE sash.departamentos (
  iddepartamento INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fecha DATE,
  PRIMARY KEY (iddepartamento)
);

CREATE TABLE sash.envio (
  idenvio INT NOT NULL AUTO_INCREMENT,
  idequipo INT,
  fechaenvio DATE,
  idoficina VARCHAR(255),
  iddepartamento INT,
  idpuesto INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idenvio)
);

CREATE TABLE sash.envio_historico (
  idenvio_historico INT NOT NULL AUTO_INCREMENT,
  idenvio INT,
  fechaenvio DATE,
  idoficina VARCHAR(255),
  idpuesto INT,
  idequipo INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idenvio_historico)
);

CREATE TABLE sash.equipo (
  idequipo INT NOT NULL AUTO_INCREMENT,
  idestatus INT,
  idasignacion INT,
  idmodelo INT,
  idtipo_equipo INT,
  idcompra INT,
  especificacion VARCHAR(255),
  fecha_alta DATE,
  serie VARCHAR(255),
  vida_util INT,
  PRIMARY KEY (idequipo)
);

CREATE TABLE sash.equipo_almacen (
  idequipo INT,
  idalmacen INT,
  PRIMARY KEY (idequipo, idalmacen)
);

CREATE TABLE sash.estatus (
  idestatus INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  vigencia INT,
  idpersonal INT,
  descripcion VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idestatus)
);

CREATE TABLE sash.historico (
  idhistorico INT NOT NULL AUTO_INCREMENT,
  idequipo INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idhistorico)
);

CREATE TABLE sash.marca (
  idmarca INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmarca)
);

CREATE TABLE sash.modelo (
  idmodelo INT NOT NULL AUTO_INCREMENT,
  idmarca INT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmodelo)
);

CREATE TABLE sash.proveedor (
  idproveedor INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  telefono VARCHAR(255),
  nextel VARCHAR(255),
  rfc VARCHAR(255),
  estatus INT,
  direccion VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idproveedor)
);

CREATE TABLE sash.refaccion (
  idrefaccion INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  capacidad INT,
  unidad_medida VARCHAR(255),
  PRIMARY KEY (idrefaccion)
);

CREATE TABLE sash.refacciones (
  idrefacciones INT NOT NULL AUTO_INCREMENT,
  idtipo_refaccion INT,
  idmodelo INT,
  serie VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  PRIMARY KEY (idrefacciones)
);

CREATE TABLE sash.reparaciones (
  idhistorico INT NOT NULL AUTO_INCREMENT,
  idequipo INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idhistorico)
);

CREATE TABLE sash.tipo_equipo (
  idtipo_equipo INT NOT NULL AUTO_INCREMENT,
  idcatalogo_equipo INT,
  idcategoria INT,
  PRIMARY KEY (idtipo_equipo)
);

CREATE TABLE sash.tipo_refaccion (
  idtipo_refaccion INT NOT NULL AUTO_INCREMENT,
  idcatalogo_refacciones INT,
  idcategoria INT,
  PRIMARY KEY (idtipo_refaccion)
);

