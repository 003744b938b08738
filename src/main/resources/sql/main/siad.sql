CREATE DATABASE IF NOT EXISTS siad;

CREATE TABLE siad.almacen (
  idalmacen INT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  idtaller INT,
  cuentaalmacen VARCHAR(255),
  cuentaingresos VARCHAR(255),
  PRIMARY KEY (idalmacen)
);

CREATE TABLE siad.impuestossalida2021 (
  idsalida INT,
  tipo INT,
  idalmacen INT,
  subtotal DOUBLE,
  iva DOUBLE,
  ieps DOUBLE,
  total DOUBLE,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idsalida, tipo, idalmacen)
);

CREATE TABLE siad.kardex (
  idrefaccion INT,
  idproveedor INT,
  fecha DATE,
  hora TIME,
  tipomovimiento INT,
  nomovimiento INT,
  idalmacen INT,
  cantidad DOUBLE,
  precio DOUBLE,
  estatus INT,
  tipo INT,
  esnueva INT,
  idmoneda INT,
  idlote INT,
  PRIMARY KEY (idrefaccion, idproveedor, fecha, hora, tipomovimiento, nomovimiento, tipo, idlote)
);

CREATE TABLE siad.refacciones (
  idrefaccion INT,
  clave VARCHAR(255),
  nombre VARCHAR(255),
  tiporef INT,
  idgrupo INT,
  idmarca INT,
  idmedida INT,
  esnueva INT,
  existencia DOUBLE,
  minimo DOUBLE,
  maximo DOUBLE,
  pcmn DOUBLE,
  pcd DOUBLE,
  pvmn DOUBLE,
  pvd DOUBLE,
  idalmacen INT,
  rack VARCHAR(255),
  fila VARCHAR(255),
  renglon VARCHAR(255),
  sucesor INT,
  estatus INT,
  idpersonal INT,
  aplicaiva INT,
  aplicaretencion INT,
  fecha DATE,
  hora TIME,
  foto VARCHAR(255),
  fechaaltafoto DATE,
  PRIMARY KEY (idrefaccion)
);

CREATE TABLE siad.relacionprevalesalida2021 (
  idprevale VARCHAR(100),
  idvale VARCHAR(100),
  idsalida INT,
  idoficina VARCHAR(255),
  idoperador INT,
  idalmacen INT,
  fecha DATE,
  hora TIME,
  folio INT,
  tothem VARCHAR(255),
  PRIMARY KEY (idprevale, idvale)
);

CREATE TABLE siad.salidas (
  idsalida INT,
  folio VARCHAR(255),
  tabla VARCHAR(255),
  impresion INT,
  PRIMARY KEY (idsalida)
);

CREATE TABLE siad.salidas0121 (
  idsalida INT,
  folio VARCHAR(255),
  unidad INT,
  idsocio INT,
  idpersonal INT,
  idautoriza INT,
  idrecibe INT,
  tipo INT,
  idactividad INT,
  estatus INT,
  tipounidad INT,
  seriemotor VARCHAR(255),
  placas VARCHAR(255),
  modelo INT,
  idalmacen INT,
  fecha DATE,
  hora TIME,
  observaciones VARCHAR(255),
  PRIMARY KEY (idsalida)
);

CREATE TABLE siad.semaforosiat (
  idsemaforosiat INT,
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idsemaforosiat)
);

