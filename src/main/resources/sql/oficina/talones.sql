CREATE DATABASE IF NOT EXISTS talones;

CREATE TABLE talones.ajusteporguias (
  no_guia VARCHAR(255),
  cla_talon VARCHAR(100),
  ajusteprevio DOUBLE,
  importeajustado DOUBLE,
  PRIMARY KEY (cla_talon)
);

CREATE TABLE talones.auditorinventario (
  idinventario BIGINT,
  idauditor INT,
  idtipoauditor INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idinventario, idauditor)
);

CREATE TABLE talones.cuerpoinventario (
  idinventario BIGINT,
  cla_talon VARCHAR(100),
  idcliente INT,
  idoficinacliente VARCHAR(255),
  conincidencia INT,
  idciudaddestino INT,
  fechaentradaalmacen DATE,
  suma_flete DOUBLE,
  idciudadorigen INT,
  fechadoc DATE,
  horadoc TIME,
  fecharec DATE,
  horarec TIME,
  idbahia INT,
  PRIMARY KEY (idinventario, cla_talon)
);

CREATE TABLE talones.detalleinventario (
  iddetalleinventario BIGINT,
  idinventario BIGINT,
  cla_talon VARCHAR(255),
  bultos INT,
  empaque VARCHAR(255),
  que_contiene VARCHAR(255),
  bultosauditados INT,
  bultoscapturados INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  observaciones VARCHAR(255),
  PRIMARY KEY (iddetalleinventario)
);

CREATE TABLE talones.guias (
  no_guia VARCHAR(100),
  tabla VARCHAR(255),
  status INT,
  idoficina VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (no_guia)
);

CREATE TABLE talones.guias_talon (
  cla_talon VARCHAR(100),
  no_guia VARCHAR(100),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (cla_talon, no_guia)
);

CREATE TABLE talones.importeguias (
  no_guia VARCHAR(100),
  totalflete DOUBLE,
  totalseguro DOUBLE,
  totalcapufe DOUBLE,
  totalrecoleccion DOUBLE,
  totalentrega DOUBLE,
  totalmaniobras DOUBLE,
  totalcdp DOUBLE,
  totalferry DOUBLE,
  totaldescuento DOUBLE,
  totalolrvc DOUBLE,
  totalotros DOUBLE,
  totalgps DOUBLE,
  totalsubtotal DOUBLE,
  totaliva DOUBLE,
  totalretencion DOUBLE,
  totalotraslineas DOUBLE,
  totaltotal DOUBLE,
  totalvalordeclarado DOUBLE,
  totalbultos INT,
  totalpeso DOUBLE,
  totaldetalones INT,
  totaldetalonesocurre INT,
  escompleto INT,
  PRIMARY KEY (no_guia)
);

CREATE TABLE talones.incidencia_detalleinventario (
  iddetalleinventario BIGINT,
  idincidencia_co BIGINT,
  PRIMARY KEY (iddetalleinventario, idincidencia_co)
);

CREATE TABLE talones.inventario (
  idinventario BIGINT,
  folio VARCHAR(255),
  fechainventario DATE,
  horainventario TIME,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (idinventario)
);

CREATE TABLE talones.motivo_incidencia (
  idmotivo_incidencia INT,
  idtipo_incidencia INT,
  nombre VARCHAR(255),
  descripcionmotivo VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechahoramod DATETIME,
  PRIMARY KEY (idmotivo_incidencia)
);

CREATE TABLE talones.permisos (
  idpersonal INT,
  idprograma INT,
  permiso INT,
  PRIMARY KEY (idpersonal, idprograma)
);

CREATE TABLE talones.talones (
  cla_talon VARCHAR(100),
  idoficina VARCHAR(255),
  tabla VARCHAR(255),
  status INT,
  remision VARCHAR(255),
  serie VARCHAR(100),
  maniobras DOUBLE,
  PRIMARY KEY (cla_talon, serie)
);
