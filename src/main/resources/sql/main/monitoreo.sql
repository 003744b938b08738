CREATE DATABASE IF NOT EXISTS monitoreo;

CREATE TABLE monitoreo.actividadunidad (
  idactividadunidad BIGINT,
  idunidad INT,
  idtipounidad INT,
  consecutivo BIGINT,
  idactividad INT,
  iddestino INT,
  fechahorainicio DATETIME,
  fechahorafin DATETIME,
  idpersonal INT,
  fechahoracaptura DATETIME,
  observaciones VARCHAR(255),
  estatus INT,
  noeconomico VARCHAR(255),
  esautomatico INT,
  idviaje INT,
  idoficinaviaje VARCHAR(255),
  PRIMARY KEY (idactividadunidad)
);

CREATE TABLE monitoreo.adjunto (
  idsiniestro_unidad INT,
  nombre VARCHAR(255),
  size DOUBLE,
  adjunto INT,
  ruta VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (adjunto)
);

CREATE TABLE monitoreo.admon_unidad (
  idunidad INT,
  tipounidad INT,
  idpersonal INT,
  idaltapersonal INT,
  estatus INT,
  fecha DATE,
  hora TIME,
  noeconomico VARCHAR(255),
  PRIMARY KEY (idunidad, tipounidad)
);

CREATE TABLE monitoreo.alertas (
  idalerta BIGINT NOT NULL AUTO_INCREMENT,
  activo INT,
  fechahoramod DATETIME,
  idpersonal INT,
  idprioridadalerta INT,
  idtipoalerta INT,
  requiereatencion INT,
  nombre VARCHAR(255),
  tiempoactiva INT,
  tipo INT,
  descripcion VARCHAR(255),
  estatus INT,
  PRIMARY KEY (idalerta)
);

CREATE TABLE monitoreo.alertaunidad (
  idalertaunidad INT,
  idunidad INT,
  idtipounidad INT,
  idalerta INT,
  observaciones VARCHAR(255),
  idpersonal INT,
  fechahoracaptura DATETIME,
  noeconomico VARCHAR(255),
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  idgeocerca INT,
  estatus INT,
  tipo INT,
  PRIMARY KEY (idalertaunidad)
);

CREATE TABLE monitoreo.avisos (
  idaviso INT,
  nombre VARCHAR(255),
  tipo INT,
  clasificacion INT,
  idpersonal INT,
  fechahoracaptura DATE,
  enviarporemail INT,
  estatus INT,
  esportiempo INT,
  agrupar INT,
  maximoaagrupar INT,
  escliente INT,
  rolcancela1 INT,
  rolcancela2 INT,
  incancelable INT,
  rolcaptura1 INT,
  rolcaptura2 INT,
  PRIMARY KEY (idaviso)
);

CREATE TABLE monitoreo.avisos_roles (
  id_aviso_rol INT NOT NULL AUTO_INCREMENT,
  id_aviso INT,
  id_rol BIGINT,
  accion INT,
  PRIMARY KEY (id_aviso_rol)
);

CREATE TABLE monitoreo.avisosunidad (
  idavisounidad INT,
  clave VARCHAR(255),
  idunidad INT,
  idtipounidad INT,
  idaviso INT,
  consecutivo BIGINT,
  observaciones VARCHAR(255),
  fechahorainicio DATETIME,
  fechahorafin DATETIME,
  tipo INT,
  valor VARCHAR(255),
  enviado_e_mail INT,
  idpersonal INT,
  fechahoracaptura DATETIME,
  reportar_a INT,
  estatus INT,
  ubicacion_actual VARCHAR(255),
  noeconomico VARCHAR(255),
  tiporegistro INT,
  idactividad INT,
  agrupar INT,
  idciudadincidencia INT,
  fechahoraatendiendo DATETIME,
  fechahoracierre DATETIME,
  folio_viaje VARCHAR(255),
  fecha_suceso DATE,
  hora_suceso TIME,
  iddestino VARCHAR(255),
  circuito INT,
  idtipoviaje INT,
  PRIMARY KEY (idavisounidad)
);

CREATE TABLE monitoreo.bitacoramonitoreo (
  idunidad INT,
  idtipounidad INT,
  idrgien INT,
  iddestino INT,
  idestatusmonitoreo INT,
  idestatus INT,
  idviaje INT,
  idoficinaviaje VARCHAR(255),
  fechahoraini DATETIME,
  fechahorafin DATETIME,
  consecutivo BIGINT,
  idpersonal INT,
  fechahoracaptura DATETIME,
  idruta INT,
  fechahoracita DATETIME,
  total_km INT,
  idactividad INT,
  noeconomico VARCHAR(255),
  idoperador INT,
  tipo_viaje INT,
  dias_sliquidar INT,
  flete_operador DOUBLE,
  observaciones VARCHAR(255),
  folioviaje VARCHAR(255),
  PRIMARY KEY (idunidad, idtipounidad)
);

CREATE TABLE monitoreo.bitacoramonitoreohistorico (
  idunidad INT,
  idtipounidad INT,
  idrgien INT,
  iddestino INT,
  idestatusmonitoreo INT,
  idestatus INT,
  idviaje INT,
  idoficinaviaje VARCHAR(100),
  fechahoraini DATETIME,
  fechahorafin DATETIME,
  consecutivo BIGINT,
  idpersonal INT,
  fechahoracaptura DATETIME,
  idruta INT,
  fechahoracita DATETIME,
  total_km INT,
  km_final INT,
  noeconomico VARCHAR(255),
  idoperador INT,
  tipo_viaje INT,
  dias_sliquidar INT,
  flete_operador DOUBLE,
  observaciones VARCHAR(255),
  folioviaje VARCHAR(255),
  foliobitacoramonitoreo BIGINT,
  PRIMARY KEY (idunidad, idtipounidad, idviaje, idoficinaviaje, fechahoracaptura)
);

CREATE TABLE monitoreo.cambioestatus (
  noeconomico VARCHAR(255),
  estatus_ant INT,
  estatus_nue INT,
  fecha_cambio DATETIME,
  idpersonal INT,
  fecha_termino DATETIME
);

CREATE TABLE monitoreo.catalogo_decomiso (
  idcatalogo_decomiso INT,
  nombre VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idcatalogo_decomiso)
);

CREATE TABLE monitoreo.catalogo_requerimientos_vacios (
  id INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  descripcion VARCHAR(255),
  estatus INT,
  aplica_requerimiento INT,
  aplica_desplazamiento INT,
  id_catalogo_viaje INT,
  id_personal INT,
  fecha_mod DATETIME,
  PRIMARY KEY (id)
);

CREATE TABLE monitoreo.catalogo_transbordos (
  idcatalogo_transbordos INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcatalogo_transbordos)
);

CREATE TABLE monitoreo.causa_siniestro (
  idcausa_siniestro INT,
  nombre VARCHAR(255),
  idpersonal INT,
  estatus INT,
  fechahoramod DATETIME,
  PRIMARY KEY (idcausa_siniestro)
);

CREATE TABLE monitoreo.causas_por_sisniestro (
  id_causas_por_sisniestro INT NOT NULL AUTO_INCREMENT,
  idsiniestro INT,
  id_causa_siniestro INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (id_causas_por_sisniestro)
);

CREATE TABLE monitoreo.clasificacion_sanciones (
  idclasificacion_sancion INT,
  nombre VARCHAR(255),
  idpersonal INT,
  fechahoramod DATETIME,
  maximopermitido INT,
  PRIMARY KEY (idclasificacion_sancion)
);

CREATE TABLE monitoreo.consultas_avl (
  id INT NOT NULL AUTO_INCREMENT,
  idpersonal INT,
  fecha DATETIME,
  modulo VARCHAR(255),
  idunidad INT,
  PRIMARY KEY (id)
);

CREATE TABLE monitoreo.demorasseguimiento (
  idavisounidad INT,
  idcliente INT,
  idoficinacliente VARCHAR(255),
  cobrodemora INT,
  estatus INT,
  montodemora DOUBLE,
  aplicaa INT,
  idoficina VARCHAR(255),
  montonegociado DOUBLE,
  deposito VARCHAR(255),
  talon VARCHAR(255),
  montoreal DOUBLE,
  idpersonal INT,
  autorizo INT,
  fechamod DATE,
  horamod TIME,
  observaciones VARCHAR(255),
  fechacaptura DATE,
  horacaptura TIME,
  diasdemora INT,
  montodia DOUBLE,
  PRIMARY KEY (idavisounidad)
);

CREATE TABLE monitoreo.documentos_incidencias_operador (
  iddocumento_incidencias_operador INT NOT NULL AUTO_INCREMENT,
  idavisounidad INT,
  direccion_documento VARCHAR(255),
  idpersonal INT,
  fecha_hora_mod DATETIME,
  PRIMARY KEY (iddocumento_incidencias_operador)
);

CREATE TABLE monitoreo.documentos_permisos_operador (
  iddocumento_permiso_operador INT NOT NULL AUTO_INCREMENT,
  idpermiso INT,
  direccion_documento VARCHAR(255),
  idpersonal INT,
  fecha_hora_mod DATETIME,
  PRIMARY KEY (iddocumento_permiso_operador)
);

CREATE TABLE monitoreo.estatusmonitoreo (
  idestatusmonitoreo INT,
  estatus INT,
  clasificacion INT,
  idpersonal INT,
  fechahoracaptura DATETIME,
  tiempo_maximo INT,
  cronometrado INT,
  PRIMARY KEY (idestatusmonitoreo)
);

CREATE TABLE monitoreo.estatusunidad (
  idestatusunidad INT,
  idunidad INT,
  idtipounidad INT,
  idestatus INT,
  fechahoraini DATETIME,
  fechahorafin DATETIME,
  idorigen INT,
  iddestino INT,
  observaciones VARCHAR(255),
  consecutivo BIGINT,
  fechahoracaptura DATETIME,
  idpersonal INT,
  noeconomico VARCHAR(255),
  esautomatico INT,
  idviaje INT,
  idoficinaviaje VARCHAR(255),
  estatus INT,
  PRIMARY KEY (idestatusunidad)
);

CREATE TABLE monitoreo.estatusunidad_actual (
  idunidad INT,
  idtipounidad INT,
  idestatus INT,
  fechahoraini DATETIME,
  fechahorafin DATETIME,
  idorigen INT,
  iddestino INT,
  observaciones VARCHAR(255),
  consecutivo BIGINT,
  fechahoracaptura DATETIME,
  idpersonal INT,
  noeconomico VARCHAR(100),
  esautomatico INT,
  idviaje INT,
  idoficinaviaje VARCHAR(255),
  estatus INT,
  PRIMARY KEY (noeconomico)
);

CREATE TABLE monitoreo.eventos (
  idevento INT,
  nombre VARCHAR(255),
  fechahoramod DATETIME,
  estatus INT,
  idpersonal INT,
  PRIMARY KEY (idevento)
);

CREATE TABLE monitoreo.eventos_unidad (
  ideventos_unidad INT NOT NULL AUTO_INCREMENT,
  idviaje BIGINT,
  idtipoviaje INT,
  idevento INT,
  idciudadevento INT,
  observaciones VARCHAR(255),
  estatus_evento INT,
  fechahoracaptura DATETIME,
  idpersonal INT,
  fechahoramod DATETIME,
  idoficinaviaje VARCHAR(255),
  estatus INT,
  hora_incidencia VARCHAR(255),
  consecutivo BIGINT,
  idunidad INT,
  idtipounidad INT,
  noeconomico VARCHAR(255),
  folioviaje VARCHAR(255),
  idruta INT,
  fechahorareal DATETIME,
  fechahoracierre DATETIME,
  idoperador INT,
  numerocircuito INT,
  serie VARCHAR(255),
  idgeocerca INT,
  revision INT,
  PRIMARY KEY (ideventos_unidad)
);

CREATE TABLE monitoreo.evidencias_siniestro_unidad (
  idevidencias_siniestro_unidad INT,
  idsiniestro_unidad INT,
  direccion_evidencia VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  tipo_evidencia INT,
  PRIMARY KEY (idevidencias_siniestro_unidad)
);

CREATE TABLE monitoreo.gasto_siniestro_unidad (
  idgasto_siniestro_unidad INT,
  idsiniestro_unidad INT,
  idtipo_gasto_siniestro_unidad INT,
  gasto_generado DOUBLE,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  PRIMARY KEY (idgasto_siniestro_unidad)
);

CREATE TABLE monitoreo.incidencias_agrupadas (
  idincidencias_agrupadas INT,
  idavisounidad INT,
  fechahoracaptura DATETIME,
  idpersonal INT,
  consecutivo_sancion BIGINT,
  idunidad INT,
  idtipounidad INT,
  noeconomico VARCHAR(255),
  idoperador INT,
  PRIMARY KEY (idincidencias_agrupadas)
);

CREATE TABLE monitoreo.liberaciones (
  idliberacion_nosuc INT NOT NULL AUTO_INCREMENT,
  idunidad VARCHAR(255),
  noeconomico VARCHAR(255),
  idtipounidad INT,
  idoperador INT,
  estatus INT,
  idviaje INT,
  idoficinaviaje INT,
  fecharemo DATE,
  horaremo TIME,
  liberacion VARCHAR(255),
  fechaentradasuc DATETIME,
  idsucursal VARCHAR(255),
  procesolib INT,
  fechaprocesolib DATE,
  horaprocesolib TIME,
  incidencialiberacion VARCHAR(255),
  cumpliotiempolib INT,
  PRIMARY KEY (idliberacion_nosuc)
);

CREATE TABLE monitoreo.liberacionunidades (
  idliberacion INT NOT NULL AUTO_INCREMENT,
  idunidad VARCHAR(255),
  noeconomico VARCHAR(255),
  idtipounidad INT,
  idoperador INT,
  estatus INT,
  idviaje INT,
  idoficinaviaje INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idliberacion)
);

CREATE TABLE monitoreo.num_incidencias (
  idunidad INT,
  noeconomico VARCHAR(255),
  idoperador INT,
  contador INT,
  idaviso VARCHAR(255),
  idpersonal INT,
  idoficina VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idunidad)
);

CREATE TABLE monitoreo.parametros (
  idparametro INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  valor VARCHAR(255),
  PRIMARY KEY (idparametro)
);

CREATE TABLE monitoreo.periodosancion (
  idsancion INT,
  tipo INT,
  valor DOUBLE,
  PRIMARY KEY (idsancion, tipo)
);

CREATE TABLE monitoreo.periodosancionincidencia (
  idsanciones_incidencias INT,
  fechahorainicio DATETIME,
  fechahoratermino DATETIME,
  estatus INT,
  generavale INT,
  cantidad DOUBLE,
  periodotiempo INT,
  dias INT,
  idvale VARCHAR(255),
  PRIMARY KEY (idsanciones_incidencias)
);

CREATE TABLE monitoreo.personalgestoria (
  idpersonal INT,
  idpersonal_alta INT,
  estatus INT,
  fechahoramod DATETIME,
  tipopersonal INT,
  PRIMARY KEY (idpersonal, tipopersonal)
);

CREATE TABLE monitoreo.personalgestoria_droga (
  idpersonal_droga INT NOT NULL AUTO_INCREMENT,
  idpersonal INT,
  nombre VARCHAR(255),
  apepaterno VARCHAR(255),
  apematerno VARCHAR(255),
  e_mail VARCHAR(255),
  estatus INT,
  tipopersonal INT,
  idpersonal_alta INT,
  fechahoramod DATETIME,
  PRIMARY KEY (idpersonal_droga)
);

CREATE TABLE monitoreo.recepcionoperadores (
  idrecepcion INT NOT NULL AUTO_INCREMENT,
  pendientesancionar INT,
  obpsancionar VARCHAR(255),
  liquidar INT,
  obliquidar VARCHAR(255),
  licencia INT,
  oblicencia VARCHAR(255),
  tarjetabanco INT,
  obtarjetabanco VARCHAR(255),
  rcontrol INT,
  obrcontrol VARCHAR(255),
  rfisiomecanica INT,
  obrfisiomecanica VARCHAR(255),
  antidoping INT,
  obantidoping VARCHAR(255),
  iddestino VARCHAR(255),
  tipodestino INT,
  estatusunidad INT,
  idcliente INT,
  idoficinacliente VARCHAR(255),
  cita DATETIME,
  funcionagps INT,
  obdestino VARCHAR(255),
  obestatus VARCHAR(255),
  obcliente VARCHAR(255),
  obcita VARCHAR(255),
  obgps VARCHAR(255),
  uniforme INT,
  obuniforme VARCHAR(255),
  vlicencia DATE,
  vtarjeta DATE,
  resultadoantidoping INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  idoperador INT,
  unidad INT,
  tipounidad INT,
  noeconomico VARCHAR(255),
  PRIMARY KEY (idrecepcion)
);

CREATE TABLE monitoreo.relacion_archivo_siniestro (
  iddocumento INT,
  idfolio VARCHAR(255),
  idadjunto INT,
  estatus INT,
  PRIMARY KEY (iddocumento)
);

CREATE TABLE monitoreo.remolques_renta (
  idremolque_renta INT NOT NULL AUTO_INCREMENT,
  noeconomico INT,
  estatus INT,
  idpersonalalta INT,
  observaciones VARCHAR(255),
  idcliente INT,
  idoficinacliente INT,
  cliente VARCHAR(255),
  complemento_cliente VARCHAR(255),
  fechainicio DATE,
  fechabaja DATE,
  idpersonalbaja INT,
  fecharegistro DATE,
  PRIMARY KEY (idremolque_renta, noeconomico)
);

CREATE TABLE monitoreo.sanciones (
  idsancion INT,
  descripcion VARCHAR(255),
  idclasificacion_sancion INT,
  tipo INT,
  idpersonal INT,
  fechahoramod DATETIME,
  estatus INT,
  PRIMARY KEY (idsancion)
);

CREATE TABLE monitoreo.sanciones_incidencias (
  idsanciones_incidencias INT,
  idsancion INT,
  fechahoracaptura DATETIME,
  idpersonal INT,
  consecutivo_sancion BIGINT,
  observaciones VARCHAR(255),
  PRIMARY KEY (idsanciones_incidencias)
);

CREATE TABLE monitoreo.seguimiento_siniestro (
  idseguimiento_siniestro INT NOT NULL AUTO_INCREMENT,
  idsiniestro INT,
  seguimiento VARCHAR(255),
  tipo INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idseguimiento_siniestro)
);

CREATE TABLE monitoreo.seguimientoenlinea (
  noeconomico VARCHAR(100),
  circuitoruta VARCHAR(255),
  estatus VARCHAR(255),
  ultimaposicion VARCHAR(255),
  fechaultimaposicion DATETIME,
  arriboprogramado DATETIME,
  diasliquidacion INT,
  latitud DOUBLE,
  longitud DOUBLE,
  tiempoestimado VARCHAR(255),
  porcentajeavance VARCHAR(255),
  fechacita DATETIME,
  idviaje BIGINT,
  idoficinaviaje VARCHAR(255),
  observaciones VARCHAR(255),
  semaforo INT,
  tiempo_transcurrido INT,
  noeconomico_ant VARCHAR(255),
  actividad VARCHAR(255),
  PRIMARY KEY (noeconomico)
);

CREATE TABLE monitoreo.seguimientolinea (
  economico VARCHAR(100),
  ruta_logistica VARCHAR(255),
  idruta INT,
  circuito_ruta VARCHAR(255),
  fecha_viaje DATE,
  hora_viaje TIME,
  plaza_origen VARCHAR(100),
  plaza_destino VARCHAR(100),
  estatusviaje INT,
  estatusunidad VARCHAR(255),
  diasliquidacion INT,
  idviaje VARCHAR(100),
  idoficinaviaje VARCHAR(100),
  fechasalida DATE,
  horasalida TIME,
  idcatalogo_viajes INT,
  seentregara INT,
  serecogera INT,
  idoficinaorigen VARCHAR(100),
  idoficinadestino VARCHAR(100),
  tiempo_arribo INT,
  arribo_programado DATETIME,
  unidad INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (economico, idruta, fecha_viaje, hora_viaje, plaza_origen, plaza_destino, idviaje, idoficinaviaje, seentregara, serecogera, idoficinaorigen, idoficinadestino, unidad)
);

CREATE TABLE monitoreo.siniestro_avisar_a (
  idsiniestro_unidad INT,
  idpersonal INT,
  estatus_envio INT,
  PRIMARY KEY (idsiniestro_unidad, idpersonal)
);

CREATE TABLE monitoreo.siniestro_avisar_a_droga (
  idsiniestro_detencion_droga INT,
  idpersonal_droga INT,
  e_mail VARCHAR(255),
  estatus_envio INT,
  PRIMARY KEY (idsiniestro_detencion_droga, idpersonal_droga)
);

CREATE TABLE monitoreo.siniestro_decomiso (
  idsiniestro_unidad INT,
  idcatalogo_decomiso INT,
  variostalones INT,
  origen VARCHAR(255),
  destino VARCHAR(255),
  estatus INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (idsiniestro_unidad)
);

CREATE TABLE monitoreo.siniestro_detencion (
  idsiniestro_unidad INT,
  origen VARCHAR(255),
  destino VARCHAR(255),
  talonesinvolucrados INT,
  tipo INT,
  gratificacion INT,
  negociacion DOUBLE,
  negociacion_coporativo DOUBLE,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  estatus INT,
  PRIMARY KEY (idsiniestro_unidad)
);

CREATE TABLE monitoreo.siniestro_detencion_droga (
  idsiniestro_detencion_droga INT NOT NULL AUTO_INCREMENT,
  idsiniestro_unidad INT,
  puesta_a VARCHAR(255),
  idoperador INT,
  ministerio_publico VARCHAR(255),
  numero_mesa VARCHAR(255),
  numero_tel VARCHAR(255),
  nextel_id VARCHAR(255),
  averiguacion VARCHAR(255),
  mercancia VARCHAR(255),
  observaciones VARCHAR(255),
  lugar_detencion VARCHAR(255),
  cantidad INT,
  PRIMARY KEY (idsiniestro_detencion_droga)
);

CREATE TABLE monitoreo.siniestro_gestor (
  idsiniestro_unidad INT,
  idpersonal INT,
  PRIMARY KEY (idsiniestro_unidad, idpersonal)
);

CREATE TABLE monitoreo.siniestro_oficina (
  idsiniestro_unidad INT,
  idoficina VARCHAR(100),
  PRIMARY KEY (idsiniestro_unidad, idoficina)
);

CREATE TABLE monitoreo.siniestro_talon (
  idsiniestro_unidad INT,
  cla_talon VARCHAR(100),
  tipo INT,
  PRIMARY KEY (idsiniestro_unidad, cla_talon)
);

CREATE TABLE monitoreo.siniestro_talon_detencion (
  idsiniestro_unidad INT,
  cla_talon VARCHAR(100),
  cantidad INT,
  mercancia VARCHAR(255),
  empaque VARCHAR(255),
  PRIMARY KEY (idsiniestro_unidad, cla_talon)
);

CREATE TABLE monitoreo.siniestro_unidad (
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
  idcliente INT,
  idremolque INT,
  noeconomico VARCHAR(255),
  idoperador INT,
  idresponsable_siniestro_unidad INT,
  importe_grat DOUBLE,
  subgruposiniestro INT,
  PRIMARY KEY (idsiniestro_unidad)
);

CREATE TABLE monitoreo.siniestro_unidad_historico (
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
  idcliente INT,
  idremolque INT,
  noeconomico VARCHAR(255),
  idoperador INT,
  fechamod DATE,
  horamod TIME,
  idresponsable_siniestro_unidad INT,
  subgruposiniestro INT,
  PRIMARY KEY (idsiniestro_unidad, fechamod, horamod)
);

CREATE TABLE monitoreo.siniestro_varios (
  idsiniestro_unidad INT,
  idsiniestro INT,
  reportegps INT,
  chapaseguridad INT,
  paromotor INT,
  botonauxilio INT,
  transbordo INT,
  montoestimado DOUBLE,
  variostalones INT,
  rapina INT,
  descuentorapina DOUBLE,
  idunidad INT,
  copiacertificada INT,
  idoperador INT,
  idorigen VARCHAR(255),
  iddestino VARCHAR(255),
  tiporobo INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  estatus INT,
  PRIMARY KEY (idsiniestro_unidad)
);

CREATE TABLE monitoreo.siniestros (
  idsiniestros INT,
  nombre VARCHAR(255),
  idpersonal INT,
  estatus INT,
  fechahoramod DATETIME,
  PRIMARY KEY (idsiniestros)
);

CREATE TABLE monitoreo.subgruposiniestro (
  idsubgruposiniestro INT NOT NULL AUTO_INCREMENT,
  idsiniestro INT,
  nombre VARCHAR(255),
  idpersonal INT,
  estatus INT,
  fechahoramod DATETIME,
  PRIMARY KEY (idsubgruposiniestro)
);

CREATE TABLE monitoreo.tb_vehiculos (
  pk_clave_veh BIGINT,
  num_serie_veh VARCHAR(255),
  txt_economico_veh VARCHAR(255),
  fec_posicion_veh DATETIME,
  txt_posicion_veh VARCHAR(255),
  num_latitud_veh DOUBLE,
  num_longitud_veh DOUBLE,
  num_ignicion_veh INT,
  txt_icono_veh VARCHAR(255),
  num_status_veh INT,
  txt_orientacion_veh VARCHAR(255),
  num_alerta_veh INT,
  txt_imagenorientacion_veh VARCHAR(255),
  txt_tperdida_veh VARCHAR(255),
  num_zonariesgo_veh INT,
  txt_upsmart_veh VARCHAR(255),
  txt_combtot_veh VARCHAR(255),
  txt_odometro_veh VARCHAR(255),
  txt_zonapinteres_veh VARCHAR(255),
  fk_clave_cir INT,
  num_seguimientoespecial_veh INT,
  fk_clave_zon BIGINT,
  num_dat1_veh VARCHAR(255),
  PRIMARY KEY (pk_clave_veh)
);

CREATE TABLE monitoreo.tickets (
  idticket INT,
  folio VARCHAR(255),
  idcliente INT,
  idoficinacliente VARCHAR(255),
  idtiposolicitud INT,
  solicita VARCHAR(255),
  confirma VARCHAR(255),
  observaciones VARCHAR(255),
  fechahorainicio DATETIME,
  fechahorafin DATETIME,
  idpersonal INT,
  fechahoracaptura DATETIME,
  estatus INT,
  idsucursal INT,
  idseguimiento INT,
  idticket_ciber INT,
  PRIMARY KEY (idticket)
);

CREATE TABLE monitoreo.tickets_ciber (
  idticket_ciber INT NOT NULL AUTO_INCREMENT,
  folio VARCHAR(255),
  idoficina VARCHAR(255),
  iddepartamento VARCHAR(255),
  idpuesto INT,
  idtiposolicitud INT,
  idpersonal INT,
  observaciones VARCHAR(255),
  fechahoracaptura DATETIME,
  fechahoramod DATETIME,
  estatus INT,
  idticket INT,
  PRIMARY KEY (idticket_ciber)
);

CREATE TABLE monitoreo.tipo_gasto_siniestro_unidad (
  idtipo_gasto_siniestro_unidad INT,
  nombre_gasto VARCHAR(255),
  descripcion_gasto VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  tipo_gasto INT,
  PRIMARY KEY (idtipo_gasto_siniestro_unidad)
);

CREATE TABLE monitoreo.tiposolicitud (
  idtiposolicitud INT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATETIME,
  ciber INT,
  PRIMARY KEY (idtiposolicitud)
);

CREATE TABLE monitoreo.tramite (
  id_tramite INT NOT NULL AUTO_INCREMENT,
  tramite_descripcion VARCHAR(255),
  noeconomico_validacion TINYINT(1),
  matricula_validacion TINYINT(1),
  estatus_tramite INT,
  PRIMARY KEY (id_tramite)
);

CREATE TABLE monitoreo.tramite_realizado (
  id_tramite_realizado INT NOT NULL AUTO_INCREMENT,
  inicio_tramite_realizado DATE,
  id_tramite INT,
  noeconomico VARCHAR(255),
  tipounidad INT,
  matricula_unidad VARCHAR(255),
  costo_tramite_realizado DOUBLE,
  termino_tramite_realizado VARCHAR(255),
  observaciones_tramite_realizado VARCHAR(255),
  fecha_captura_tramite_realizado DATE,
  estatus_tramite_realizado INT,
  PRIMARY KEY (id_tramite_realizado)
);

CREATE TABLE monitoreo.unidades_renta (
  id_unidades_renta INT NOT NULL AUTO_INCREMENT,
  noeconomico INT,
  estatus INT,
  personalalta INT,
  observacion VARCHAR(255),
  idcliente INT,
  idoficina VARCHAR(255),
  cliente VARCHAR(255),
  complementocliente VARCHAR(255),
  fechaalta DATETIME,
  fechabaja DATETIME,
  personalbaja INT,
  wsexterno INT,
  PRIMARY KEY (id_unidades_renta)
);

CREATE TABLE monitoreo.unidades_renta_hist (
  id_unidades_renta INT,
  noeconomico INT,
  estatus INT,
  personalalta INT,
  observacion VARCHAR(255),
  operador VARCHAR(255),
  idcliente INT,
  idoficina VARCHAR(255),
  cliente VARCHAR(255),
  complementocliente VARCHAR(255),
  fechaalta DATETIME,
  fechabaja DATETIME,
  personalbaja INT,
  wsexterno INT,
  PRIMARY KEY (id_unidades_renta)
);

CREATE TABLE monitoreo.unidadticket_ciber (
  idticket_ciber INT,
  idunidad INT,
  idtipounidad INT,
  noeconomico VARCHAR(255),
  PRIMARY KEY (idticket_ciber, idunidad, idtipounidad)
);

CREATE TABLE monitoreo.uniformesoperadores (
  iduniformeoperador INT NOT NULL AUTO_INCREMENT,
  idoperador INT,
  operador VARCHAR(255),
  idunidad INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  idpersonal INT,
  PRIMARY KEY (iduniformeoperador, idoperador)
);

CREATE TABLE monitoreo.valescanceladosconmotivo (
  idvalescanceladosconmotivo INT,
  folio_viaje VARCHAR(255),
  idmotivocancelacion INT,
  idpersonal INT,
  fecha_cancelada DATE,
  PRIMARY KEY (idvalescanceladosconmotivo)
);

CREATE TABLE monitoreo.avisos_cancelacion_asignacion (
  idavisounidad INT NOT NULL AUTO_INCREMENT,
  clave VARCHAR(255),
  idunidad INT,
  idtipounidad INT,
  idaviso INT,
  consecutivo BIGINT,
  observaciones VARCHAR(255),
  fechahorainicio DATETIME,
  fechahorafin DATETIME,
  tipo INT,
  valor VARCHAR(255),
  enviado_e_mail INT,
  idpersonal INT,
  fechahoracaptura DATETIME,
  reportar_a INT,
  estatus INT,
  ubicacion_actual VARCHAR(255),
  noeconomico VARCHAR(255),
  tiporegistro INT,
  idactividad INT,
  agrupar INT,
  idciudadincidencia INT,
  fechahoraatendiendo DATETIME,
  fechahoracierre DATETIME,
  folio_viaje VARCHAR(255),
  fecha_suceso DATE,
  hora_suceso TIME,
  iddestino VARCHAR(255),
  circuito BIGINT,
  idtipoviaje INT,
  PRIMARY KEY (idavisounidad)
);

CREATE TABLE monitoreo.demoras (
  iddemora INT,
  nombre VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (iddemora)
);
