-- The bundled question bank: run statement by statement when the database is first made.
CREATE TABLE sections (id INTEGER PRIMARY KEY, name TEXT NOT NULL);
CREATE TABLE questions (id INTEGER PRIMARY KEY, section_id INTEGER NOT NULL, topic TEXT, text TEXT, image TEXT, explanation TEXT, required_answers INTEGER NOT NULL DEFAULT 1, cloze INTEGER NOT NULL DEFAULT 0);
CREATE TABLE answers (id INTEGER PRIMARY KEY, question_id INTEGER NOT NULL, text TEXT NOT NULL, correct INTEGER NOT NULL);
CREATE TABLE user_answers (question_id INTEGER PRIMARY KEY, correct INTEGER NOT NULL);
CREATE TABLE mock_results (test INTEGER PRIMARY KEY, correct INTEGER NOT NULL, wrong INTEGER NOT NULL, score REAL NOT NULL, passed INTEGER NOT NULL);

INSERT INTO sections (id, name) VALUES (1, 'Traffic rules'), (2, 'Signs and signals');

INSERT INTO questions (id, section_id, topic, text, image, explanation, cloze) VALUES
(1, 1, 'Overtaking', 'You may overtake on the left when the vehicle ahead is turning right.', NULL, 'True: a vehicle waiting to turn right may be passed on its left.', 0),
(2, 1, 'Speed', 'Driving slower than the speed limit is never an offence.', NULL, 'False: driving far too slowly can block traffic and is an offence too.', 0),
(3, 2, 'Road signs', 'This sign means that vehicles must stop.', 'images/signal.png', 'False: this sign only warns of a hazard ahead.', 0),
(4, 1, 'Limits', 'Fill in the numbers.', NULL, 'In town the limit is 50 km/h, and the alcohol limit is 0,25 mg/l of breath.', 1),
(5, 1, 'Parking', 'You may park within 5 metres of a crossroads.', NULL, 'False: parking is forbidden within 5 metres of a crossroads.', 0),
(6, 2, 'Pedestrians', 'You must stop for pedestrians waiting at a zebra crossing.', NULL, 'True: pedestrians at a zebra crossing have the right of way.', 0),
(7, 2, 'Traffic lights', 'A flashing yellow light means you may go on with care.', NULL, 'True: flashing yellow allows you to go on after checking the way is clear.', 0);

INSERT INTO answers (question_id, text, correct) VALUES
(1, 'o', 1), (1, 'x', 0),
(2, 'o', 0), (2, 'x', 1),
(3, 'o', 0), (3, 'x', 1),
(4, 'In town the speed limit is ^50 km/h and the alcohol limit is ^0,25 mg/l of breath.', 1),
(5, 'o', 0), (5, 'x', 1),
(6, 'o', 1), (6, 'x', 0),
(7, 'o', 1), (7, 'x', 0);
