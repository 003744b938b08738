CREATE DATABASE IF NOT EXISTS seguromercancias;

CREATE TABLE seguromercancias.almacen_virtual (
  idalmacen_virtual INT NOT NULL AUTO_INCREMENT,
  numero_control VARCHAR(255),
  idoficina_captura VARCHAR(255),
  folio VARCHAR(255),
  estatus INT,
  idempaque INT,
  que_contiene VARCHAR(255),
  bultos INT,
  identificado_tipo INT,
  talon_identificado VARCHAR(255),
  idcliente INT,
  idoficina_cliente VARCHAR(255),
  observaciones_almacen VARCHAR(255),
  noeconomico VARCHAR(255),
  idviaje BIGINT,
  idoficina_viaje VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  tipmerc INT,
  PRIMARY KEY (idalmacen_virtual)
);

CREATE TABLE seguromercancias.archivosapoyo0121 (
  idarchivoapoyo INT NOT NULL AUTO_INCREMENT,
  folio VARCHAR(100),
  archivo VARCHAR(255),
  fecha DATE,
  hora TIME,
  tipoarchivo VARCHAR(255),
  estatus INT,
  PRIMARY KEY (idarchivoapoyo, folio)
);

CREATE TABLE seguromercancias.bitacora_entrega (
  idbitacora_entrega INT NOT NULL AUTO_INCREMENT,
  folio VARCHAR(255),
  cla_talon VARCHAR(255),
  idoficina VARCHAR(255),
  estatus INT,
  ingreso_almacen INT,
  idcdrec INT,
  idcddes INT,
  idmotivo INT,
  noeconomico VARCHAR(255),
  idpersonal_repartidor INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  tipmerc INT,
  PRIMARY KEY (idbitacora_entrega)
);

CREATE TABLE seguromercancias.bultoconincidencia (
  folioincidencia_almacen VARCHAR(100),
  cla_talon VARCHAR(255),
  etiqueta INT,
  motivo_incidencia INT,
  tipo_incidencia INT,
  estatus INT,
  PRIMARY KEY (folioincidencia_almacen, etiqueta)
);

CREATE TABLE seguromercancias.cambioestatushistorico (
  idcambioestatus INT NOT NULL AUTO_INCREMENT,
  idfolio VARCHAR(255),
  idmodulo INT,
  observaciones VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcambioestatus)
);

CREATE TABLE seguromercancias.cargoreclamaciones (
  idreclamacion INT,
  idfolio VARCHAR(100),
  unidadsuc INT,
  idoperadorsuc INT,
  idoficinasuc VARCHAR(255),
  idmotivosuc INT,
  cargosuc DOUBLE,
  unidadcorp INT,
  unidadcorp2 INT,
  idoperadorcorp INT,
  idoperadorcorp2 INT,
  idoficinacorp VARCHAR(255),
  idoficinacorp2 VARCHAR(255),
  idmotivocorp INT,
  cargoaoperadorcorp DOUBLE,
  cargoaoperadorcorp2 DOUBLE,
  cargoaoficinacorp DOUBLE,
  cargoaoficinacorp2 DOUBLE,
  cargoaseguromerccorp DOUBLE,
  cargototalcorp DOUBLE,
  agregaop INT,
  agregasuc INT,
  cargodpto INT,
  cargodpto2 INT,
  PRIMARY KEY (idreclamacion, idfolio)
);

CREATE TABLE seguromercancias.cargotraslado (
  idcargotraslado INT NOT NULL AUTO_INCREMENT,
  idsolicitud_traslado INT,
  idfolio VARCHAR(255),
  tipo INT,
  cargoa INT,
  valorcargoa VARCHAR(255),
  porcentaje INT,
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  cargodpto INT,
  cargodpto2 INT,
  PRIMARY KEY (idcargotraslado)
);

CREATE TABLE seguromercancias.catalogoareas (
  idarea INT NOT NULL AUTO_INCREMENT,
  criterio VARCHAR(255),
  estatus INT,
  idpersonalalta INT,
  fechaalta DATE,
  horaalta TIME,
  fechamod DATE,
  horamod TIME,
  idpersonalmod INT,
  PRIMARY KEY (idarea)
);

CREATE TABLE seguromercancias.catalogoautorizacionpago (
  idautorizacionpago INT NOT NULL AUTO_INCREMENT,
  criterio VARCHAR(255),
  email VARCHAR(255),
  idpersonalalta INT,
  fechaalta DATE,
  horaalta TIME,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  tipo INT,
  PRIMARY KEY (idautorizacionpago)
);

CREATE TABLE seguromercancias.catalogobasespago (
  idbasepago INT NOT NULL AUTO_INCREMENT,
  criterio VARCHAR(255),
  estatus INT,
  idpersonalalta INT,
  fechaalta DATE,
  horaalta TIME,
  fechamod DATE,
  horamod TIME,
  idpersonalmod INT,
  PRIMARY KEY (idbasepago)
);

CREATE TABLE seguromercancias.catalogocargos (
  idcargo INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcargo)
);

CREATE TABLE seguromercancias.catalogocierreproceso (
  idcierreproceso INT NOT NULL AUTO_INCREMENT,
  criterio VARCHAR(255),
  estatus INT,
  idpersonalalta INT,
  fechaalta DATE,
  horaalta TIME,
  fechamod DATE,
  horamod DATE,
  idpersonalmod INT,
  PRIMARY KEY (idcierreproceso)
);

CREATE TABLE seguromercancias.catalogocuentas (
  idmotivocargo INT NOT NULL AUTO_INCREMENT,
  criterio VARCHAR(255),
  estatus INT,
  idpersonalalta INT,
  fechaalta DATE,
  horaalta TIME,
  fechamod DATE,
  horamod TIME,
  idpersonalmod INT,
  PRIMARY KEY (idmotivocargo)
);

CREATE TABLE seguromercancias.catalogodeducibles (
  iddeducible INT NOT NULL AUTO_INCREMENT,
  criterio VARCHAR(255),
  estatus INT,
  idpersonalalta INT,
  fechaalta DATE,
  horaalta TIME,
  fechamod DATE,
  horamod TIME,
  idpersonalmod INT,
  PRIMARY KEY (iddeducible)
);

CREATE TABLE seguromercancias.catalogodirectoriosucursales (
  idsucursal INT NOT NULL AUTO_INCREMENT,
  idoficina VARCHAR(255),
  email VARCHAR(255),
  idpersonalalta INT,
  fechaalta DATE,
  horaalta TIME,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idsucursal)
);

CREATE TABLE seguromercancias.catalogodocumentostraslado (
  iddocumentotraslado INT NOT NULL AUTO_INCREMENT,
  tipomercancia VARCHAR(255),
  documento VARCHAR(255),
  descripcion VARCHAR(255),
  fechaalta DATE,
  horaalta TIME,
  idpersonalalta INT,
  fechamod DATE,
  horamod TIME,
  idpersonalmod INT,
  PRIMARY KEY (iddocumentotraslado)
);

CREATE TABLE seguromercancias.catalogofijacion (
  idfijacion INT NOT NULL AUTO_INCREMENT,
  criterio VARCHAR(255),
  estatus INT,
  idpersonalalta INT,
  fechaalta DATE,
  horaalta TIME,
  fechamod DATE,
  horamod TIME,
  idpersonalmod INT,
  PRIMARY KEY (idfijacion)
);

CREATE TABLE seguromercancias.catalogoincidencias (
  idincidencia INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idincidencia)
);

CREATE TABLE seguromercancias.catalogomotivorechazo (
  idmotivorechazo INT NOT NULL AUTO_INCREMENT,
  criterio VARCHAR(255),
  fundamento VARCHAR(255),
  estatus INT,
  idpersonalalta INT,
  fechaalta DATE,
  horaalta TIME,
  fechamod DATE,
  horamod TIME,
  idpersonalmod INT,
  PRIMARY KEY (idmotivorechazo)
);

CREATE TABLE seguromercancias.catalogomotivos (
  idmotivo INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  tipomotivo INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idmotivo)
);

CREATE TABLE seguromercancias.catalogomotivosprofeco (
  idmotivoprofeco INT NOT NULL AUTO_INCREMENT,
  criterio VARCHAR(255),
  estatus INT,
  idpersonalalta INT,
  fechaalta DATE,
  horaalta TIME,
  fechamod DATE,
  horamod TIME,
  idpersonalmod INT,
  PRIMARY KEY (idmotivoprofeco)
);

CREATE TABLE seguromercancias.catalogopagoprofecos (
  idpagoprofeco INT NOT NULL AUTO_INCREMENT,
  criterio VARCHAR(255),
  email VARCHAR(255),
  idpersonalalta INT,
  fechaalta DATE,
  horaalta TIME,
  idpersonalmod INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idpagoprofeco)
);

CREATE TABLE seguromercancias.catalogotipocambio (
  idtipocambio INT NOT NULL AUTO_INCREMENT,
  criterio DOUBLE,
  fechaalta DATE,
  horaalta TIME,
  idpersonalalta INT,
  fechamod DATE,
  horamod TIME,
  idpersonalmod INT,
  PRIMARY KEY (idtipocambio)
);

CREATE TABLE seguromercancias.catalogotipocambiohistorico (
  idtipocambioh INT NOT NULL AUTO_INCREMENT,
  criterio DOUBLE,
  fechaalta DATE,
  horaalta TIME,
  idpersonalalta INT,
  PRIMARY KEY (idtipocambioh)
);

CREATE TABLE seguromercancias.documentos_seguromercancia (
  iddocumento_seguromercancia INT NOT NULL AUTO_INCREMENT,
  idfolio VARCHAR(255),
  direccion_documento VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  modulo_documento INT,
  PRIMARY KEY (iddocumento_seguromercancia)
);

CREATE TABLE seguromercancias.documentos_siniestro (
  idseguimiento_siniestro INT,
  iddocumento INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idseguimiento_siniestro, iddocumento)
);

CREATE TABLE seguromercancias.documentospendienteshistorico (
  iddocumentopendiente INT,
  idoficina VARCHAR(100),
  fecha DATE,
  hora TIME,
  idpersonal INT,
  suma_flete DOUBLE,
  casetas DOUBLE,
  recoleccion DOUBLE,
  entrega DOUBLE,
  maniobras DOUBLE,
  otroscargos DOUBLE,
  otras_lineas DOUBLE,
  cpac DOUBLE,
  ferry DOUBLE,
  revac DOUBLE,
  importeseguro DOUBLE,
  importesubtotal DOUBLE,
  importeiva DOUBLE,
  importeiva_ret DOUBLE,
  importetotal DOUBLE,
  PRIMARY KEY (iddocumentopendiente, idoficina)
);

CREATE TABLE seguromercancias.estatushistorico (
  idestatus INT NOT NULL AUTO_INCREMENT,
  idfolio VARCHAR(255),
  idmodulo INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idestatus)
);

CREATE TABLE seguromercancias.evidenciascliente (
  idevidencia INT NOT NULL AUTO_INCREMENT,
  idreclamacion INT,
  urlarchivo VARCHAR(255),
  nombre VARCHAR(255),
  extesion VARCHAR(255),
  idpersonalalta INT,
  fechaalta DATE,
  horaalta TIME,
  ajustepolitico INT,
  tipopersona VARCHAR(255),
  tipoarchivo VARCHAR(255),
  PRIMARY KEY (idevidencia)
);

CREATE TABLE seguromercancias.folios (
  tipofolio INT,
  idfolio VARCHAR(255),
  clavefolio VARCHAR(255),
  descripcion VARCHAR(255),
  idoficina VARCHAR(100),
  PRIMARY KEY (tipofolio, idoficina)
);

CREATE TABLE seguromercancias.folios_incidencias (
  idoficina VARCHAR(100),
  mes_anio VARCHAR(255),
  consecutivo VARCHAR(255),
  PRIMARY KEY (idoficina)
);

CREATE TABLE seguromercancias.foliossm (
  tipofolio INT,
  idfolio INT,
  clavefolio VARCHAR(255),
  descripcion VARCHAR(255),
  PRIMARY KEY (tipofolio)
);

CREATE TABLE seguromercancias.imagenes_incidencias (
  folio VARCHAR(100),
  idimagen INT NOT NULL AUTO_INCREMENT,
  imagen LONGBLOB,
  fecha DATETIME,
  PRIMARY KEY (idimagen, folio)
);

CREATE TABLE seguromercancias.incidencia_almacen (
  idincidencia INT NOT NULL AUTO_INCREMENT,
  cla_talon VARCHAR(255),
  bulto INT,
  bultos_totales INT,
  unidad INT,
  proceso INT,
  idalmacenista INT,
  idtipoincidencia INT,
  estatus INT,
  idsucursal VARCHAR(255),
  idorigen INT,
  iddestino INT,
  fechahora DATETIME,
  folio VARCHAR(255),
  PRIMARY KEY (idincidencia)
);

CREATE TABLE seguromercancias.incidencia_canceladas (
  folioincidencia_almacen VARCHAR(100),
  idpersonal INT,
  idmotivocancelacion INT,
  observacion VARCHAR(255),
  fechahora DATETIME,
  PRIMARY KEY (folioincidencia_almacen)
);

CREATE TABLE seguromercancias.incidencia_desenganche (
  folio VARCHAR(100),
  fechainicio DATE,
  horainicio TIME,
  fechafin DATE,
  horafin TIME,
  desenganche VARCHAR(255),
  enganche VARCHAR(255),
  PRIMARY KEY (folio)
);

CREATE TABLE seguromercancias.incidencia_seguimiento (
  folio VARCHAR(255),
  seguimiento VARCHAR(255),
  idoficina VARCHAR(255),
  personal INT,
  fecha DATE,
  hora TIME
);

CREATE TABLE seguromercancias.indice_co (
  idindice_co BIGINT NOT NULL AUTO_INCREMENT,
  idbitacora_entrega INT,
  empaque VARCHAR(255),
  bultos INT,
  bultos_documentados INT,
  que_contiene VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idindice_co)
);

CREATE TABLE seguromercancias.informe_cliente (
  idinforme_cliente INT NOT NULL AUTO_INCREMENT,
  idbitacora_entrega INT,
  nombre_cliente VARCHAR(255),
  numero_cliente VARCHAR(255),
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idinforme_cliente)
);

CREATE TABLE seguromercancias.informe_origen (
  idinforme_origen INT NOT NULL AUTO_INCREMENT,
  idbitacora_entrega INT,
  idpersonal_origen INT,
  idoficina VARCHAR(255),
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idinforme_origen)
);

CREATE TABLE seguromercancias.inventario_siniestro (
  folioregistrosiniestro VARCHAR(255),
  cla_talon VARCHAR(255),
  estatus INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (folioregistrosiniestro, cla_talon)
);

CREATE TABLE seguromercancias.involucrado_incidencia (
  folioincidencia_almacen INT,
  idpersonal INT,
  fechahora DATETIME,
  firma INT,
  idoperador INT,
  firmaoperador INT,
  PRIMARY KEY (folioincidencia_almacen, fechahora)
);

CREATE TABLE seguromercancias.involucrado_incidenciaadicionales (
  folioincidencia_almacen INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (folioincidencia_almacen, idpersonal)
);

CREATE TABLE seguromercancias.motivo_incidencia (
  idmotivo_incidencia INT,
  idtipo_incidencia INT,
  nombre VARCHAR(255),
  descripcionmotivo VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechahoramod DATETIME,
  PRIMARY KEY (idmotivo_incidencia)
);

CREATE TABLE seguromercancias.motivocancelacion (
  idmotivocancelacion INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechahora DATETIME,
  PRIMARY KEY (idmotivocancelacion)
);

CREATE TABLE seguromercancias.observacion_incidencias (
  folioincidencia_almacen INT,
  observacion VARCHAR(255),
  idpersonal INT,
  fechahora DATETIME,
  PRIMARY KEY (folioincidencia_almacen)
);

CREATE TABLE seguromercancias.observaciones_gratificaciones (
  idobservaciones_gratificaciones INT,
  idseg_gratificaciones INT,
  estatus INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idobservaciones_gratificaciones)
);

CREATE TABLE seguromercancias.observaciones_reclamaciones (
  idobservaciones_reclamaciones INT NOT NULL AUTO_INCREMENT,
  idreclamacion INT,
  estatus INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idobservaciones_reclamaciones)
);

CREATE TABLE seguromercancias.parametros (
  idprograma INT,
  idparametro INT,
  nombre VARCHAR(255),
  valor VARCHAR(255),
  PRIMARY KEY (idprograma, idparametro)
);

CREATE TABLE seguromercancias.precancelar_bitacora (
  idprecancelar INT,
  idbitacora_entrega INT,
  idmotivo INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idprecancelar)
);

CREATE TABLE seguromercancias.reclamaciones (
  idreclamacion INT NOT NULL AUTO_INCREMENT,
  cla_talon VARCHAR(255),
  idoficina VARCHAR(255),
  idfolio VARCHAR(255),
  idpersonal INT,
  estatus INT,
  fecha DATE,
  hora TIME,
  tiposeguro INT,
  clientereclama VARCHAR(255),
  idincidencia INT,
  consiniestro INT,
  mercanciarec VARCHAR(255),
  montoreclamado DOUBLE,
  montoautorizado DOUBLE,
  montocargado DOUBLE,
  tipomoneda INT,
  cargoasuc INT,
  procedesuc INT,
  idmotivo INT,
  conclusionsuc VARCHAR(255),
  cargoacorp INT,
  procedecorp INT,
  conclusioncorp VARCHAR(255),
  metodopago VARCHAR(255),
  obsnoprocede VARCHAR(255),
  obsactivacion VARCHAR(255),
  tipmerc INT,
  PRIMARY KEY (idreclamacion)
);

CREATE TABLE seguromercancias.reclamaciones0121 (
  idreclamacion INT NOT NULL AUTO_INCREMENT,
  cla_talon VARCHAR(100),
  idfolio VARCHAR(100),
  estatus INT,
  idestado VARCHAR(255),
  idciudad INT,
  clientereclama VARCHAR(255),
  telefono VARCHAR(255),
  email VARCHAR(255),
  motivoreclamacion INT,
  productoreclamado VARCHAR(255),
  montoreclamado DOUBLE,
  tipomoneda INT,
  metodopago INT,
  pagoanombrede INT,
  descripcionhechos VARCHAR(255),
  fechaalta DATE,
  horaalta TIME,
  fechamod DATE,
  horamod TIME,
  idpersonalmod INT,
  documento VARCHAR(255),
  urldocumento VARCHAR(255),
  urlcartapoder VARCHAR(255),
  urlidentificacion VARCHAR(255),
  sucursalseguimiento VARCHAR(255),
  idoficinacliente VARCHAR(255),
  nombreotro VARCHAR(255),
  tiposeguro INT,
  montoautorizado DOUBLE,
  fechadictamen DATE,
  horadictamen TIME,
  fechaajustepolitico DATE,
  horaajustepolitico TIME,
  montoajuste DOUBLE,
  idpersonalreactivo INT,
  fechareactivo DATE,
  horareactivo TIME,
  procede INT,
  clienteorigen VARCHAR(255),
  clientedestino VARCHAR(255),
  idcliente INT,
  tipodictamen INT,
  PRIMARY KEY (idreclamacion, cla_talon, idfolio)
);

CREATE TABLE seguromercancias.reclamacionespagos (
  idreclamacionpago INT NOT NULL AUTO_INCREMENT,
  idreclamacion INT,
  tipo VARCHAR(255),
  idpersonalalta INT,
  fechaalta DATE,
  horaalta TIME,
  PRIMARY KEY (idreclamacionpago)
);

CREATE TABLE seguromercancias.responsable_traslado (
  idfolio VARCHAR(100),
  idpersonal INT,
  PRIMARY KEY (idfolio, idpersonal)
);

CREATE TABLE seguromercancias.responsablestrasladointerno (
  idpersonal INT,
  idoficina VARCHAR(100),
  idsolicitudtraslado INT,
  cla_talon VARCHAR(255),
  idmotivo INT,
  estatus INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idpersonal, idoficina, idsolicitudtraslado)
);

CREATE TABLE seguromercancias.rezagos (
  idrezago INT NOT NULL AUTO_INCREMENT,
  idfolio VARCHAR(255),
  idoficina VARCHAR(255),
  idpersonal INT,
  estatus INT,
  fecha DATE,
  hora TIME,
  idtiporezago INT,
  cla_talon VARCHAR(255),
  cla_talonenvio VARCHAR(255),
  mercancia VARCHAR(255),
  piezas INT,
  observacionessuc VARCHAR(255),
  tiposolicitud INT,
  aprobado INT,
  tiposolicitudcorp INT,
  observacionescorp VARCHAR(255),
  preciocorp DOUBLE,
  idpersonalautoriza INT,
  fechaaut DATE,
  horaaut TIME,
  fecha_venta DATE,
  notadecargo VARCHAR(255),
  tipmerc INT,
  tipotalon INT,
  tipocliente INT,
  perecedero INT,
  PRIMARY KEY (idrezago)
);

CREATE TABLE seguromercancias.seg_gratificaciones (
  idseg_gratificaciones INT NOT NULL AUTO_INCREMENT,
  idfolio VARCHAR(255),
  idsiniestro_unidad INT,
  montorecuperado DOUBLE,
  montoreportado DOUBLE,
  idcuenta VARCHAR(255),
  sucursalapoyo VARCHAR(255),
  estatus INT,
  fecha DATE,
  hora TIME,
  idpersonal INT,
  PRIMARY KEY (idseg_gratificaciones)
);

CREATE TABLE seguromercancias.segsiniestro_enviados (
  idseguimiento_siniestro INT,
  idoficina VARCHAR(100),
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idseguimiento_siniestro, idoficina)
);

CREATE TABLE seguromercancias.seguimientosiniestro (
  idseguimiento_siniestro INT NOT NULL AUTO_INCREMENT,
  folioregistrosiniestro VARCHAR(255),
  inventario INT,
  idsucinventario VARCHAR(255),
  estatus INT,
  idpersonal INT,
  observaciones VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  observacionesinventario VARCHAR(255),
  PRIMARY KEY (idseguimiento_siniestro)
);

CREATE TABLE seguromercancias.siniestros0121 (
  idsiniestro INT NOT NULL AUTO_INCREMENT,
  no_guia VARCHAR(255),
  cla_talon VARCHAR(255),
  bultos INT,
  empaque VARCHAR(255),
  que_contiene VARCHAR(255),
  tiposeguro INT,
  idstatus INT,
  bultosda INT,
  descripcion VARCHAR(255),
  tipo INT,
  `check` INT,
  idsiniestrogeneral INT,
  PRIMARY KEY (idsiniestro)
);

CREATE TABLE seguromercancias.siniestrosarchivos (
  idarchivo INT NOT NULL AUTO_INCREMENT,
  idsiniestro_unidad INT,
  urlarchivo VARCHAR(255),
  tipo VARCHAR(255),
  fechaalta DATE,
  horaalta TIME,
  idpersonalalta INT,
  nombre VARCHAR(255),
  PRIMARY KEY (idarchivo)
);

CREATE TABLE seguromercancias.siniestrosgeneral0121 (
  idsiniestrogeneral INT NOT NULL AUTO_INCREMENT,
  tiposiniestro INT,
  ciudad INT,
  idunidad INT,
  idpersonalalta INT,
  idunidadtransbordo INT,
  estatus INT,
  fecharegistro DATE,
  horaregistro TIME,
  fechasiniestro DATE,
  horasiniestro TIME,
  folio VARCHAR(255),
  idoficinaorigen VARCHAR(255),
  idoficinadestino VARCHAR(255),
  idremolque INT,
  observaciones VARCHAR(255),
  tipoviaje VARCHAR(255),
  PRIMARY KEY (idsiniestrogeneral)
);

CREATE TABLE seguromercancias.siniestrosobservaciones (
  idsiniestroobs INT NOT NULL AUTO_INCREMENT,
  idsiniestro_unidad INT,
  observacion VARCHAR(255),
  fechaalta DATE,
  horaalta TIME,
  idpersonalalta INT,
  PRIMARY KEY (idsiniestroobs)
);

CREATE TABLE seguromercancias.siniestrostalones (
  idsiniestro_unidad INT,
  tabla VARCHAR(255),
  PRIMARY KEY (idsiniestro_unidad)
);

CREATE TABLE seguromercancias.siniestrostalones0121 (
  idsiniestrotalon INT NOT NULL AUTO_INCREMENT,
  idsiniestro_unidad INT,
  no_guia VARCHAR(255),
  cla_talon VARCHAR(255),
  bultos INT,
  empaque VARCHAR(255),
  que_contiene VARCHAR(255),
  tiposeguro INT,
  idstatus INT,
  bultosda INT,
  descripcion VARCHAR(255),
  tipo INT,
  check2 INT,
  recuperacion DOUBLE,
  idoficinadeposita VARCHAR(255),
  notacargo VARCHAR(255),
  PRIMARY KEY (idsiniestrotalon)
);

CREATE TABLE seguromercancias.siniestrosunidades0121 (
  idsiniestro_unidad INT,
  idunidad INT,
  idtipounidad INT,
  idviaje INT,
  idoficinaviaje VARCHAR(255),
  idsiniestro INT,
  fechahorasiniestro DATETIME,
  fechahorareporte DATETIME,
  quien_reporta INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  idcausa_siniestro INT,
  idciudad INT,
  ubicacion VARCHAR(255),
  dano_unidad VARCHAR(255),
  idunidad_transbordo INT,
  idtipounidad_transbordo INT,
  estatus INT,
  fechahoracierre_siniestro DATETIME,
  otro VARCHAR(255),
  folioregistro VARCHAR(255),
  observaciones_cierre VARCHAR(255),
  idremolque INT,
  noeconomico VARCHAR(255),
  idoperador INT,
  idresponsable_siniestro_unidad INT,
  importe_grat DOUBLE,
  idcliente INT,
  gratificaciontotal DOUBLE,
  recuperado DOUBLE,
  porrecuperar DOUBLE,
  entrevista INT,
  fechaentrevista DATE,
  fechasolicitud DATE,
  valeretencion VARCHAR(255),
  dictamenanalisis INT,
  monto DOUBLE,
  fechamod DATE,
  horamod TIME,
  idpersonalmod INT,
  PRIMARY KEY (idsiniestro_unidad)
);

CREATE TABLE seguromercancias.solicitud_cheque (
  idsolicitud_cheque INT NOT NULL AUTO_INCREMENT,
  cla_talon VARCHAR(255),
  idfolio VARCHAR(255),
  estatus INT,
  num_cheque VARCHAR(255),
  banco VARCHAR(255),
  cuenta VARCHAR(255),
  fecha_solicitud DATE,
  hora_solicitud TIME,
  notadecargo VARCHAR(255),
  talon_cargo VARCHAR(255),
  fecha_cargo DATE,
  hora_cargo TIME,
  idpersonal INT,
  idpersonal_cargo INT,
  finiquito INT,
  PRIMARY KEY (idsolicitud_cheque)
);

CREATE TABLE seguromercancias.solicitud_poleo (
  idsolicitud_poleo INT NOT NULL AUTO_INCREMENT,
  idfolio VARCHAR(100),
  idoficina VARCHAR(255),
  idpersonal INT,
  estatus INT,
  fecha DATE,
  hora TIME,
  unidad INT,
  noeconomico VARCHAR(255),
  motivo VARCHAR(255),
  tipopoleo INT,
  cliente VARCHAR(255),
  idoficinacliente VARCHAR(255),
  rango_fechaini DATE,
  rango_horaini TIME,
  rango_fechafin DATE,
  rango_horafin TIME,
  observacionessuc VARCHAR(255),
  aprobado INT,
  observacionescorp VARCHAR(255),
  PRIMARY KEY (idsolicitud_poleo, idfolio)
);

CREATE TABLE seguromercancias.solicitud_seguro (
  idsolicitud_seguro INT NOT NULL AUTO_INCREMENT,
  idfolio VARCHAR(255),
  iddocumentopendiente INT,
  idoficinadocpen VARCHAR(100),
  estatus INT,
  tipocomprobacion INT,
  secomprobomercancia INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  cita INT,
  fechacita DATE,
  horacita TIME,
  PRIMARY KEY (idsolicitud_seguro, idoficinadocpen)
);

CREATE TABLE seguromercancias.solicitud_sobrantes (
  idsolicitud INT NOT NULL AUTO_INCREMENT,
  idalmacen_virtual INT,
  talon_envio VARCHAR(255),
  estatus INT,
  motivo VARCHAR(255),
  idpersonal_solicita INT,
  idoficina_solicita VARCHAR(255),
  fecha_solicita DATE,
  hora_solicita TIME,
  idpersonal_envia INT,
  idoficina_envia VARCHAR(255),
  fecha_envia DATE,
  hora_envia TIME,
  idcddes_talon INT,
  PRIMARY KEY (idsolicitud)
);

CREATE TABLE seguromercancias.solicitud_traslado (
  idsolicitud_traslado INT NOT NULL AUTO_INCREMENT,
  idfolio VARCHAR(255),
  iddocumentopendiente INT,
  cla_talon VARCHAR(255),
  idoficina VARCHAR(255),
  idpersonal INT,
  estatus INT,
  fecha DATE,
  hora TIME,
  tipomovimiento INT,
  idmotivo INT,
  mercancia VARCHAR(255),
  idorigenmercancia INT,
  iddestinomercancia INT,
  idcargosuc INT,
  observacionessuc VARCHAR(255),
  conreclamacion INT,
  montomovimiento DOUBLE,
  idcargocorp INT,
  observacionescorp VARCHAR(255),
  talon_original VARCHAR(255),
  tipmerc INT,
  PRIMARY KEY (idsolicitud_traslado)
);

CREATE TABLE seguromercancias.solicituddocumentos (
  iddocumento INT NOT NULL AUTO_INCREMENT,
  cla_talon VARCHAR(255),
  nombredocumento VARCHAR(255),
  fechasolicitud DATE,
  horasolicitud TIME,
  fechaalta DATE,
  horaalta TIME,
  idpersonalsolicitud INT,
  idpersonalalta INT,
  urlarchivo VARCHAR(255),
  PRIMARY KEY (iddocumento)
);

CREATE TABLE seguromercancias.termino_seguimiento (
  idtermino_seguimiento INT,
  idbitacora_entrega INT,
  talon_termino VARCHAR(255),
  tipo INT,
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idtermino_seguimiento)
);

CREATE TABLE seguromercancias.tipo_incidencia (
  idtipo_incidencia INT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechahoramod DATETIME,
  PRIMARY KEY (idtipo_incidencia)
);

CREATE TABLE seguromercancias.tipo_proceso (
  idtipo_proceso INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechahoramod DATETIME,
  PRIMARY KEY (idtipo_proceso)
);

CREATE TABLE seguromercancias.tipossiniestros (
  idtiposiniestro INT NOT NULL AUTO_INCREMENT,
  siniestro VARCHAR(100),
  estatus INT,
  fechaalta DATE,
  horaalta TIME,
  idpersonalalta INT,
  PRIMARY KEY (idtiposiniestro, siniestro)
);

CREATE TABLE seguromercancias.unidad_seguro (
  idunidad_seguro INT NOT NULL AUTO_INCREMENT,
  idsolicitud_seguro INT,
  idoficinadocpen VARCHAR(100),
  noeconomico VARCHAR(255),
  idunidad INT,
  idtipounidad INT,
  noremolque VARCHAR(255),
  idoperador INT,
  telefono VARCHAR(255),
  estatustelefono INT,
  estatusgps INT,
  idcatalogo_viajes INT,
  fechasalida DATE,
  horasalida TIME,
  custodiainterna INT,
  nombrecustodia VARCHAR(255),
  telefonocustodia VARCHAR(255),
  tramo VARCHAR(255),
  idoficinacustodia VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  idmotivo INT,
  PRIMARY KEY (idunidad_seguro, idsolicitud_seguro, idoficinadocpen)
);

CREATE TABLE seguromercancias.unidad_segurohistorico (
  idunidad_segurohistorico INT NOT NULL AUTO_INCREMENT,
  idsolicitud_seguro INT,
  idoficinadocpen VARCHAR(255),
  noeconomico VARCHAR(255),
  idunidad INT,
  idtipounidad INT,
  noremolque VARCHAR(255),
  idoperador INT,
  telefono VARCHAR(255),
  estatustelefono INT,
  estatusgps INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  idmotivo INT,
  PRIMARY KEY (idunidad_segurohistorico)
);
