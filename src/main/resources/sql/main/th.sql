CREATE DATABASE IF NOT EXISTS th;

CREATE TABLE th.actividadcosto (
  idactividadcosto INT NOT NULL AUTO_INCREMENT,
  telparticular DOUBLE,
  telcelular DOUBLE,
  publicacion DOUBLE,
  curriculums DOUBLE,
  entrevista DOUBLE,
  entrevistallamadas DOUBLE,
  entrevistainicial DOUBLE,
  competencias DOUBLE,
  referencias DOUBLE,
  referenciasllamadas DOUBLE,
  psicometrico DOUBLE,
  psicometricollamadas DOUBLE,
  psicometricoaplicacion DOUBLE,
  psicometricorevision DOUBLE,
  reportereclutamiento DOUBLE,
  expediente DOUBLE,
  entrevistafinal DOUBLE,
  llamadasentrevistafinal DOUBLE,
  presentacioncandidato DOUBLE,
  resolucion DOUBLE,
  resolucionllamadas DOUBLE,
  noseleccionados DOUBLE,
  induccion DOUBLE,
  materialutilizado DOUBLE,
  sueldo DOUBLE,
  noseleccionadosllamadas DOUBLE,
  modificadopor INT,
  fechamod DATE,
  horamod TIME,
  periodico DOUBLE,
  bolsatrabajo DOUBLE,
  internet DOUBLE,
  interno DOUBLE,
  otro DOUBLE,
  PRIMARY KEY (idactividadcosto)
);

CREATE TABLE th.actividadcostoconvocatoria (
  idsolicitud BIGINT,
  idcostoactividad INT,
  cantidad INT,
  costo DOUBLE,
  PRIMARY KEY (idsolicitud, idcostoactividad)
);

CREATE TABLE th.actividades (
  idactividad INT NOT NULL AUTO_INCREMENT,
  actividad VARCHAR(255),
  orden INT,
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idactividad)
);

CREATE TABLE th.antidoping (
  idantidoping INT NOT NULL AUTO_INCREMENT,
  idpersonal INT,
  estatus INT,
  fechaelaboracion DATE,
  fechaproximo DATE,
  marihuana INT,
  cocaina INT,
  alcohol INT,
  anfetaminas INT,
  tensionarterialsisto INT,
  tensionarterialdiast INT,
  freccardiaca DOUBLE,
  observaciones VARCHAR(255),
  idpersonalcaptura INT,
  hora TIME,
  PRIMARY KEY (idantidoping)
);

CREATE TABLE th.antidopingrh (
  idantidoping INT NOT NULL AUTO_INCREMENT,
  idpersonal INT,
  estatus INT,
  fechaelaboracion DATE,
  fechaproximo DATE,
  marihuana INT,
  cocaina INT,
  alcohol INT,
  anfetaminas INT,
  tensionarterialsisto INT,
  tensionarterialdiast INT,
  freccardiaca DOUBLE,
  observaciones VARCHAR(255),
  idpersonalcaptura INT,
  hora TIME,
  PRIMARY KEY (idantidoping)
);

CREATE TABLE th.atenciones (
  idatencion INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  observaciones VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idatencion)
);

CREATE TABLE th.atencionesmedicas (
  idatencionmedica INT NOT NULL AUTO_INCREMENT,
  tipo INT,
  idpersonal INT,
  edad INT,
  sexo INT,
  idatencion INT,
  observaciones VARCHAR(255),
  idpatologia INT,
  idpersonalcaptura INT,
  fecha DATE,
  hora TIME,
  esnota INT,
  nombreexterno VARCHAR(255),
  PRIMARY KEY (idatencionmedica)
);

CREATE TABLE th.candidatocompetencias (
  idcandidato BIGINT,
  idcompetencia BIGINT,
  grado VARCHAR(255),
  idconvocatoria BIGINT,
  PRIMARY KEY (idcandidato, idcompetencia, idconvocatoria)
);

CREATE TABLE th.candidatoconvocatoria (
  idcandidato BIGINT,
  idconvocatoria BIGINT,
  etapaactual INT,
  iso INT,
  estatus INT,
  calificacion INT,
  PRIMARY KEY (idcandidato, idconvocatoria)
);

CREATE TABLE th.candidatoetapas (
  idcandidato BIGINT,
  idconvocatoria BIGINT,
  etapa INT,
  comentario VARCHAR(255),
  fecha DATE,
  apto INT,
  PRIMARY KEY (idcandidato, idconvocatoria, etapa)
);

CREATE TABLE th.candidatos (
  idcandidato BIGINT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  apepaterno VARCHAR(255),
  apematerno VARCHAR(255),
  status INT,
  fechanac DATE,
  edocivil INT,
  domicilio VARCHAR(255),
  telefono VARCHAR(255),
  sexo VARCHAR(255),
  rfc VARCHAR(255),
  idescolaridad INT,
  iddocumento INT,
  carrera VARCHAR(255),
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  reingreso INT,
  PRIMARY KEY (idcandidato)
);

CREATE TABLE th.comentacitaoperador (
  idcomentacitaoperador INT NOT NULL AUTO_INCREMENT,
  idconvocatoria BIGINT,
  comentario VARCHAR(255),
  comentadopor INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcomentacitaoperador)
);

CREATE TABLE th.comentasolicitud (
  idcomentasolicitud INT NOT NULL AUTO_INCREMENT,
  idsolicitud BIGINT,
  comentario VARCHAR(255),
  comentadopor INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcomentasolicitud)
);

CREATE TABLE th.competencias (
  idcompetencia BIGINT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  PRIMARY KEY (idcompetencia)
);

CREATE TABLE th.convocatoriaoperadores (
  id BIGINT NOT NULL AUTO_INCREMENT,
  idconvpreoperador BIGINT,
  idconvoperador BIGINT,
  idcandidato BIGINT,
  tiporeclutamiento INT,
  tipounidad INT,
  administracion INT,
  cita DATE,
  licencia INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  modificadopor INT,
  proceso INT,
  PRIMARY KEY (id)
);

CREATE TABLE th.convocatoriaoperadoreshistorico (
  id BIGINT NOT NULL AUTO_INCREMENT,
  idconvpreoperador BIGINT,
  idconvoperador BIGINT,
  idcandidato BIGINT,
  tiporeclutamiento INT,
  tipounidad INT,
  administracion INT,
  cita DATE,
  licencia INT,
  estatus INT,
  fechamod DATE,
  horamod TIME,
  modificadopor INT,
  proceso INT,
  PRIMARY KEY (id)
);

CREATE TABLE th.convocatorias (
  idconvocatoria BIGINT NOT NULL AUTO_INCREMENT,
  idsolicitud BIGINT,
  folio VARCHAR(255),
  fechasolicitud DATE,
  fechaingreso DATE,
  dias INT,
  pagocada INT,
  sueldomesuno DOUBLE,
  sueldomesdos DOUBLE,
  personacontratada VARCHAR(255),
  perfil VARCHAR(255),
  cambiotemporal INT,
  cambiopermanente INT,
  justificacambio VARCHAR(255),
  fechainicio DATE,
  horainicio TIME,
  encabezado VARCHAR(255),
  familiacompetencias VARCHAR(255),
  firmas VARCHAR(255),
  solicita VARCHAR(255),
  vobo VARCHAR(255),
  autoriza VARCHAR(255),
  estatus INT,
  fechatermino DATE,
  horatermino TIME,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  entrevistador INT,
  candidatoprobable VARCHAR(255),
  ideformato INT,
  cambioperfil INT,
  fcompromisotermino DATE,
  PRIMARY KEY (idconvocatoria)
);

CREATE TABLE th.costoreclutamiento (
  idcostoreclutamiento BIGINT NOT NULL AUTO_INCREMENT,
  idsolicitud BIGINT,
  total DOUBLE,
  solicitante VARCHAR(255),
  vobo VARCHAR(255),
  publicacion DOUBLE,
  periodico DOUBLE,
  bolsatrabajo DOUBLE,
  internet DOUBLE,
  interno DOUBLE,
  otro DOUBLE,
  especifique VARCHAR(255),
  totpublicacion DOUBLE,
  curriculums DOUBLE,
  totcurriculums DOUBLE,
  entrevistacitados DOUBLE,
  entrevistaparticular DOUBLE,
  entrevistacelular DOUBLE,
  totentrevista DOUBLE,
  entrevistainicial DOUBLE,
  totentrevistainicial DOUBLE,
  competencias DOUBLE,
  totcompetencias DOUBLE,
  referenciasinvestigados DOUBLE,
  referenciassolicitadas DOUBLE,
  referenciasparticular DOUBLE,
  referenciascelular DOUBLE,
  totreferencias DOUBLE,
  psicometricocitados DOUBLE,
  psicometricoparticular DOUBLE,
  psicometricocelular DOUBLE,
  totpsicometrico DOUBLE,
  psicometricoavaluados DOUBLE,
  totpsicometricoavaluados DOUBLE,
  psicometricorevision DOUBLE,
  totpsicometricorevision DOUBLE,
  reportereclutamiento DOUBLE,
  totreportereclutamiento DOUBLE,
  expediente DOUBLE,
  totexpediente DOUBLE,
  entrevistafinalcitados DOUBLE,
  entrevistafinalparticular DOUBLE,
  entrevistafinalcelular DOUBLE,
  totentrevistafinal DOUBLE,
  presentacioncandidato DOUBLE,
  totpresentacioncandidato DOUBLE,
  resolucionavisados DOUBLE,
  resolucionparticular DOUBLE,
  resolucioncelular DOUBLE,
  totresolucion DOUBLE,
  induccion DOUBLE,
  totinduccion DOUBLE,
  materialutilizado DOUBLE,
  totmaterialutilizado DOUBLE,
  noseleccionados DOUBLE,
  noseleccionadosparticular DOUBLE,
  noseleccionadoscelular DOUBLE,
  totnoseleccionados DOUBLE,
  registradopor INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idcostoreclutamiento, idsolicitud)
);

CREATE TABLE th.documentos (
  iddoc BIGINT NOT NULL AUTO_INCREMENT,
  idcandidato BIGINT,
  idetapa INT,
  rutaftp VARCHAR(255),
  tipousuario INT,
  idconvocatoria BIGINT,
  PRIMARY KEY (iddoc)
);

CREATE TABLE th.eformatos (
  ideformato INT NOT NULL AUTO_INCREMENT,
  idreclutamiento INT,
  area VARCHAR(255),
  titulo VARCHAR(255),
  codigo VARCHAR(255),
  emision VARCHAR(255),
  version VARCHAR(255),
  estatus INT,
  modificadopor INT,
  horamod TIME,
  fechamod DATE,
  PRIMARY KEY (ideformato)
);

CREATE TABLE th.especificaciones (
  idespecificacion INT NOT NULL AUTO_INCREMENT,
  especificacion VARCHAR(255),
  idpersonal INT,
  estatus INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idespecificacion)
);

CREATE TABLE th.etapas (
  idetapa INT NOT NULL AUTO_INCREMENT,
  etapa VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  estatus INT,
  registradopor INT,
  nom_archivo VARCHAR(255),
  abreviatura VARCHAR(255),
  PRIMARY KEY (idetapa)
);

CREATE TABLE th.evaluacion (
  idevaluacion BIGINT NOT NULL AUTO_INCREMENT,
  idsolicitud BIGINT,
  idpersonal INT,
  fecha DATE,
  especificaciones INT,
  tiempoconvenido INT,
  cantidadconvenida INT,
  atencion INT,
  sugerencias VARCHAR(255),
  quejas VARCHAR(255),
  hora TIME,
  PRIMARY KEY (idevaluacion, idsolicitud)
);

CREATE TABLE th.examenmedicolaboral (
  idpersonal INT,
  fechaelaboracion DATE,
  peso DOUBLE,
  talla DOUBLE,
  fc DOUBLE,
  pulso DOUBLE,
  fr DOUBLE,
  temperatura DOUBLE,
  fecha DATE,
  hora TIME,
  tatuajes INT,
  alergias VARCHAR(255),
  padecimientoactual VARCHAR(255),
  solestudios VARCHAR(255),
  diagnosticos VARCHAR(255),
  indicaciones VARCHAR(255),
  aptitudlaboral INT,
  restricciones VARCHAR(255),
  tipoexamen INT,
  idpersonalcaptura INT,
  tipo INT,
  tensionarterialsisto INT,
  tensionarterialdiast INT,
  tiposan VARCHAR(255),
  PRIMARY KEY (idpersonal, tipo)
);

CREATE TABLE th.examenmedicolaboralrh (
  idpersonal INT,
  fechaelaboracion DATE,
  peso DOUBLE,
  talla DOUBLE,
  fc DOUBLE,
  pulso DOUBLE,
  fr DOUBLE,
  temperatura DOUBLE,
  fecha DATE,
  hora TIME,
  tatuajes INT,
  alergias VARCHAR(255),
  padecimientoactual VARCHAR(255),
  solestudios VARCHAR(255),
  diagnosticos VARCHAR(255),
  indicaciones VARCHAR(255),
  aptitudlaboral INT,
  restricciones VARCHAR(255),
  tipoexamen INT,
  idpersonalcaptura INT,
  tipo INT,
  tensionarterialsisto INT,
  tensionarterialdiast INT,
  tiposan VARCHAR(255),
  PRIMARY KEY (idpersonal, tipo)
);

CREATE TABLE th.examoperpsicologico (
  idconvocatoria BIGINT,
  idcandidato BIGINT,
  aptitud INT,
  dominar INT,
  comprender INT,
  identificar INT,
  atencion INT,
  razonamiento INT,
  emocional INT,
  madurez INT,
  seguridad INT,
  independencia INT,
  impulso INT,
  PRIMARY KEY (idconvocatoria, idcandidato)
);

CREATE TABLE th.familiacompetencias (
  idfamilia INT,
  idcompetencias BIGINT,
  requerido VARCHAR(255),
  aceptable VARCHAR(255),
  tipo INT,
  orden INT,
  PRIMARY KEY (idfamilia, idcompetencias)
);

CREATE TABLE th.familias (
  idfamilia INT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  PRIMARY KEY (idfamilia)
);

CREATE TABLE th.habilidades (
  idhabilidad BIGINT NOT NULL AUTO_INCREMENT,
  nombre VARCHAR(255),
  PRIMARY KEY (idhabilidad)
);

CREATE TABLE th.oficinapuestoconvocatoria (
  idoficinapuesto BIGINT,
  idconvocatoria BIGINT,
  PRIMARY KEY (idoficinapuesto, idconvocatoria)
);

CREATE TABLE th.patologias (
  idpatologia INT NOT NULL AUTO_INCREMENT,
  cod3 VARCHAR(255),
  nombre VARCHAR(255),
  observaciones VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idpatologia)
);

CREATE TABLE th.perfiles (
  idperfil BIGINT NOT NULL AUTO_INCREMENT,
  idpuesto INT,
  iddepto VARCHAR(255),
  perfil VARCHAR(255),
  descripcion VARCHAR(255),
  estatus INT,
  idpersonal INT,
  fechamod DATE,
  horamod TIME,
  PRIMARY KEY (idperfil)
);

CREATE TABLE th.perfilespecificaciones (
  idperfil BIGINT,
  idespecificacion INT,
  valor VARCHAR(255),
  orden INT,
  PRIMARY KEY (idperfil, idespecificacion)
);

CREATE TABLE th.puestohabilidades (
  idpuesto INT,
  idhabilidad BIGINT,
  PRIMARY KEY (idpuesto, idhabilidad)
);

CREATE TABLE th.reclutamiento (
  idreclutamiento INT NOT NULL AUTO_INCREMENT,
  reclutamiento VARCHAR(255),
  fechamod DATE,
  horamod TIME,
  estatus INT,
  modificadopor INT,
  PRIMARY KEY (idreclutamiento)
);

CREATE TABLE th.reclutamientoetapa (
  idreclutamiento INT,
  idetapa INT,
  orden INT,
  adjunto INT,
  competencia INT,
  referencia INT,
  PRIMARY KEY (idreclutamiento, idetapa)
);

CREATE TABLE th.referencias (
  idreferencia BIGINT NOT NULL AUTO_INCREMENT,
  idcandidato BIGINT,
  fecha DATE,
  empresa VARCHAR(255),
  lada VARCHAR(255),
  telefono VARCHAR(255),
  lada2 VARCHAR(255),
  telefono2 VARCHAR(255),
  nombrecontacto VARCHAR(255),
  puestocontacto VARCHAR(255),
  correocontacto VARCHAR(255),
  laboro INT,
  puesto VARCHAR(255),
  tipounidad VARCHAR(255),
  dia INT,
  mes INT,
  year INT,
  dia2 INT,
  mes2 INT,
  year2 INT,
  motivoseparacion INT,
  demando INT,
  sueldofinal DOUBLE,
  prestaciones VARCHAR(255),
  genteasucargo INT,
  genteasucargocuantas INT,
  puntualidad INT,
  iniciativa INT,
  conocimientospuesto INT,
  rendimiento INT,
  relacion INT,
  adeudos INT,
  adeudosconcepto VARCHAR(255),
  locontratarias INT,
  locontratariasxq VARCHAR(255),
  tuvoaaccidentes INT,
  tuvoaccidentescual VARCHAR(255),
  recomendable INT,
  recomendablexq VARCHAR(255),
  apto INT,
  modificadopor INT,
  fechamod DATE,
  horamod TIME,
  observaciones VARCHAR(255),
  PRIMARY KEY (idreferencia, idcandidato)
);

CREATE TABLE th.seguimientomedico (
  idseguimiento INT NOT NULL AUTO_INCREMENT,
  idpersonal INT,
  estatus INT,
  observaciones VARCHAR(255),
  idpersonalcaptura INT,
  fecha DATE,
  hora TIME,
  PRIMARY KEY (idseguimiento)
);

CREATE TABLE th.solicitud (
  idsolicitud BIGINT NOT NULL AUTO_INCREMENT,
  idpuesto INT,
  idoficina VARCHAR(255),
  iddepto INT,
  idperfil BIGINT,
  tiposolicitud INT,
  candidatoprobable VARCHAR(255),
  jefeinmediato INT,
  tipomovimiento INT,
  justificamovimiento VARCHAR(255),
  solicitadopor INT,
  fechamod DATE,
  horamod TIME,
  estatus INT,
  observacion VARCHAR(255),
  PRIMARY KEY (idsolicitud)
);

CREATE TABLE th.valecomida (
  idvalecomida INT NOT NULL AUTO_INCREMENT,
  costo DOUBLE,
  PRIMARY KEY (idvalecomida)
);

