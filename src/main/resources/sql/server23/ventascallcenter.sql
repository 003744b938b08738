CREATE DATABASE IF NOT EXISTS ventascallcenter;

CREATE TABLE ventascallcenter.archivoscallcenter (
  idarchivo INT NOT NULL AUTO_INCREMENT,
  idfoliopreventa INT,
  ruta VARCHAR(255),
  fecha DATE,
  hora TIME,
  nombrearchivo VARCHAR(255),
  estatus INT,
  PRIMARY KEY (idarchivo)
);

CREATE TABLE ventascallcenter.catalogocomisiones (
  idcomision INT NOT NULL AUTO_INCREMENT,
  nombrecomision VARCHAR(255),
  porcentaje VARCHAR(255),
  valor INT,
  PRIMARY KEY (idcomision)
);

CREATE TABLE ventascallcenter.catalogocorreos (
  idcorreo INT NOT NULL AUTO_INCREMENT,
  correo VARCHAR(255),
  idoficina VARCHAR(255),
  estatus INT,
  PRIMARY KEY (idcorreo)
);

CREATE TABLE ventascallcenter.catalogoejecutivos (
  idejecutivo INT,
  marcacioncorta VARCHAR(255),
  marcacionlarga VARCHAR(255),
  correo VARCHAR(255),
  PRIMARY KEY (idejecutivo)
);

CREATE TABLE ventascallcenter.catalogorequerimientos (
  idrequerimiento INT,
  nombre VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idrequerimiento)
);

CREATE TABLE ventascallcenter.datosdeentrega (
  iddatosentrega INT NOT NULL AUTO_INCREMENT,
  idfoliopreventa INT,
  nombrecliente VARCHAR(255),
  calle VARCHAR(255),
  colonia VARCHAR(255),
  contacto VARCHAR(255),
  ciudad VARCHAR(255),
  cp INT,
  numext VARCHAR(255),
  numint VARCHAR(255),
  estado VARCHAR(255),
  telefono VARCHAR(255),
  delegacion VARCHAR(255),
  idoficinaocurre VARCHAR(255),
  PRIMARY KEY (iddatosentrega)
);

CREATE TABLE ventascallcenter.datosfacturacion (
  iddatosfacturacion INT NOT NULL AUTO_INCREMENT,
  idfolio INT,
  razonsocialremitente VARCHAR(255),
  nombrecompletoremitente VARCHAR(255),
  rfcremitente VARCHAR(255),
  calleremitente VARCHAR(255),
  numextremitente VARCHAR(255),
  coloniaremitente VARCHAR(255),
  ciudadremitente VARCHAR(255),
  numintremitente VARCHAR(255),
  delegacionremitente VARCHAR(255),
  estadoremitente VARCHAR(255),
  cpremitente INT,
  telefonoremitente VARCHAR(255),
  razonsocialdestinatario VARCHAR(255),
  nombrecompletodestinatario VARCHAR(255),
  rfcdestinatario VARCHAR(255),
  calledestinatario VARCHAR(255),
  numextdestinatario VARCHAR(255),
  coloniadestinatario VARCHAR(255),
  ciudaddestinatario VARCHAR(255),
  numintdestinatario VARCHAR(255),
  delegaciondestinatario VARCHAR(255),
  estadodestinatario VARCHAR(255),
  cpdestinatario INT,
  telefonodestinatario VARCHAR(255),
  idclienteremitente INT,
  idoficinaremitente VARCHAR(255),
  idclientedestinatario INT,
  idoficinadestinatario VARCHAR(255),
  PRIMARY KEY (iddatosfacturacion)
);

CREATE TABLE ventascallcenter.datosmercancia (
  detalledemercancia INT NOT NULL AUTO_INCREMENT,
  idfolio INT,
  tipomercancia VARCHAR(255),
  volumen DOUBLE,
  largo DOUBLE,
  alto DOUBLE,
  ancho DOUBLE,
  valormercancia DOUBLE,
  cantidadmercancia INT,
  peso DOUBLE,
  empaque VARCHAR(255),
  PRIMARY KEY (detalledemercancia)
);

CREATE TABLE ventascallcenter.datosrecoleccioncompleto (
  iddatosrecoleccion INT NOT NULL AUTO_INCREMENT,
  idfoliopreventa INT,
  nombreclienterec VARCHAR(255),
  callerec VARCHAR(255),
  coloniarec VARCHAR(255),
  entrequecalles VARCHAR(255),
  contactorec VARCHAR(255),
  ciudadrec VARCHAR(255),
  cprec INT,
  numextrec VARCHAR(255),
  numintrec VARCHAR(255),
  estadorec VARCHAR(255),
  telefonorec VARCHAR(255),
  delegacionrec VARCHAR(255),
  PRIMARY KEY (iddatosrecoleccion)
);

CREATE TABLE ventascallcenter.detalleestatus (
  iddetalleestatus INT NOT NULL AUTO_INCREMENT,
  idfolio INT,
  idstatus INT,
  fecha DATETIME,
  tiempo INT,
  PRIMARY KEY (iddetalleestatus)
);

CREATE TABLE ventascallcenter.detalleventa (
  iddetalleventa INT NOT NULL AUTO_INCREMENT,
  idfolio INT,
  idestatus INT,
  idcoordinadorlogistica INT,
  unidadasignada INT,
  montoflete DOUBLE,
  montorecoleccion DOUBLE,
  montoseguro DOUBLE,
  cdp DOUBLE,
  rfcremitente VARCHAR(255),
  rfcdestinatario VARCHAR(255),
  total DOUBLE,
  cita DOUBLE,
  maniobras DOUBLE,
  entrega DOUBLE,
  demoras DOUBLE,
  subtotal DOUBLE,
  iva DOUBLE,
  retencion DOUBLE,
  capufe DOUBLE,
  descripcion VARCHAR(255),
  tipounidad VARCHAR(255),
  otraslineas DOUBLE,
  valordeclarado DOUBLE,
  fechaentrega DATE,
  horaentrega TIME,
  idoficinaremision VARCHAR(255),
  PRIMARY KEY (iddetalleventa)
);

CREATE TABLE ventascallcenter.metaventasporejecutivos (
  idmeta INT NOT NULL AUTO_INCREMENT,
  idejecutivo INT,
  meta INT,
  hora TIME,
  año DATE,
  PRIMARY KEY (idmeta)
);

CREATE TABLE ventascallcenter.ventacallcenter (
  idfolio INT NOT NULL AUTO_INCREMENT,
  foliopreventa VARCHAR(255),
  idejecutivo INT,
  tiposervicio INT,
  cla_talon VARCHAR(255),
  idcliente INT,
  fechamod DATE,
  horamod TIME,
  foliocotizacion VARCHAR(255),
  idoficina INT,
  condicionpago INT,
  metodopago INT,
  tiposeguro INT,
  PRIMARY KEY (idfolio)
);

CREATE TABLE ventascallcenter.ventarequerimiento (
  idventa_requerimiento INT NOT NULL AUTO_INCREMENT,
  idrequerimiento INT,
  idfolio INT,
  PRIMARY KEY (idventa_requerimiento)
);
