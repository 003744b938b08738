CREATE DATABASE IF NOT EXISTS remolques;

CREATE TABLE remolques.admin_remolques (
  idadmin_remolques INT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(255),
  estatus INT,
  PRIMARY KEY (idadmin_remolques)
);

CREATE TABLE remolques.asignacion_viaje (
  idclientes_remolque INT,
  idviaje INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idclientes_remolque, idviaje)
);

CREATE TABLE remolques.asignaciones_remolques (
  idclientes_remolque INT,
  idremolque INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idclientes_remolque, idremolque)
);

CREATE TABLE remolques.catalogodocumento (
  iddocumento INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  idtipounidad INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (iddocumento)
);

CREATE TABLE remolques.clientes_remolque (
  idclientes_remolque INT NOT NULL AUTO_INCREMENT,
  idcliente VARCHAR(255),
  idoficina_cliente VARCHAR(255),
  idoficina VARCHAR(255),
  idoficina_captura VARCHAR(255),
  descripcion VARCHAR(255),
  idpersonal INT,
  estatus VARCHAR(255),
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idclientes_remolque)
);

CREATE TABLE remolques.documentoinventario (
  folio VARCHAR(100),
  iddocumento INT,
  documento INT,
  detalle VARCHAR(255),
  PRIMARY KEY (folio)
);

CREATE TABLE remolques.estadollanta (
  idestado INT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idestado)
);

CREATE TABLE remolques.estadorefaccion (
  idestado INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estaus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idestado)
);

CREATE TABLE remolques.folioinventario (
  idfolio INT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(100),
  idtipounidad INT,
  numerofolio VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idfolio, idoficina)
);

CREATE TABLE remolques.historico_inventariounidad (
  idhistorico_inventariounidad INT NOT NULL AUTO_INCREMENT,
  folio VARCHAR(255),
  idoficina VARCHAR(255),
  idunidad INT,
  idtipounidad INT,
  idtipoinventario INT,
  idunidadenganche INT,
  idtipounidadenganche INT,
  idremolquedolly INT,
  idtipounidadremolquedolly INT,
  tarjetacirculacion VARCHAR(255),
  inventario BIGINT,
  observaciones VARCHAR(255),
  firmaoperador BIGINT,
  firmausuario BIGINT,
  idoperador INT,
  estatus INT,
  idpersonal INT,
  fechaelaboracion DATE,
  horaelaboracion TIME,
  fechamod DATE,
  horamod TIME,
  ip VARCHAR(255),
  PRIMARY KEY (idhistorico_inventariounidad)
);

CREATE TABLE remolques.inventariocancelado (
  folio VARCHAR(100),
  idmotivo INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (folio)
);

CREATE TABLE remolques.inventariounidad (
  folio VARCHAR(100),
  idoficina VARCHAR(255),
  idunidad INT,
  idtipounidad INT,
  idtipoinventario INT,
  idunidadenganche INT,
  idtipounidadenganche INT,
  idremolquedolly INT,
  idtipounidadremolquedolly INT,
  tarjetacirculacion VARCHAR(255),
  inventario VARCHAR(255),
  observaciones VARCHAR(255),
  firmaoperador VARCHAR(255),
  firmausuario VARCHAR(255),
  idoperador INT,
  estatus INT,
  idpersonal INT,
  fechaelaboracion DATE,
  horaelaboracion TIME,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (folio)
);

CREATE TABLE remolques.llantainventario (
  folio VARCHAR(100),
  numero INT,
  idmarca INT,
  serie VARCHAR(255),
  idestado INT,
  PRIMARY KEY (folio, numero)
);

CREATE TABLE remolques.marcallanta (
  idmarca INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idmarca)
);

CREATE TABLE remolques.motivocancelacioninventario (
  idmotivo INT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmotivo)
);

CREATE TABLE remolques.oficinafoliomaestro (
  idoficinap VARCHAR(100),
  idoficinau VARCHAR(100),
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idoficinap, idoficinau)
);

CREATE TABLE remolques.refaccion (
  idrefaccion INT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  idtipounidad INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idrefaccion)
);

CREATE TABLE remolques.refaccioninventario (
  folio VARCHAR(100),
  idrefaccion INT,
  idestado INT,
  PRIMARY KEY (folio)
);

CREATE TABLE remolques.remolquesagencias (
  idremolque INT,
  idsucursal VARCHAR(255),
  idagencia VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechacaptura DATE,
  horacaptura TIME,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idremolque)
);

CREATE TABLE remolques.reporte_llantas_incorrectas (
  id_llantas_incorrectas INT NOT NULL AUTO_INCREMENT,
  folio VARCHAR(255),
  no_llanta INT,
  folio_incorrecto VARCHAR(255),
  PRIMARY KEY (id_llantas_incorrectas)
);

CREATE TABLE remolques.tipoinventario (
  idtipoinventario INT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idtipoinventario)
);

CREATE TABLE remolques.usofoliomaestro (
  folio VARCHAR(100),
  accion INT,
  idoficina INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (folio, accion)
);
