-- The formula table the tools 61, 62 and 92 read (ToolViewModel.loadDbData / loadDbDataList).
-- category: 1 reference text (read by id), 3 number relations, 4 shapes and angles.
-- grade: the school year a row belongs to ("0" for the reference texts).
-- content: the row's text, shown as the bean's title.
-- DbHelper.onCreate runs each statement of this file; a statement ends with ";" at the end of a line.
CREATE TABLE formula (
    id INTEGER PRIMARY KEY,
    category INTEGER NOT NULL,
    grade TEXT NOT NULL,
    content TEXT NOT NULL
);
INSERT INTO formula (id, category, grade, content) VALUES (1, 1, '0', '1千米 = 1000米
1米 = 10分米 = 100厘米
1分米 = 10厘米
1厘米 = 10毫米
1吨 = 1000千克
1千克 = 1000克
1时 = 60分
1分 = 60秒');
INSERT INTO formula (id, category, grade, content) VALUES (2, 1, '0', '一一得一
一二得二　二二得四
一三得三　二三得六　三三得九
一四得四　二四得八　三四十二　四四十六
一五得五　二五一十　三五十五　四五二十　五五二十五
一六得六　二六十二　三六十八　四六二十四　五六三十　六六三十六
一七得七　二七十四　三七二十一　四七二十八　五七三十五　六七四十二　七七四十九
一八得八　二八十六　三八二十四　四八三十二　五八四十　六八四十八　七八五十六　八八六十四
一九得九　二九十八　三九二十七　四九三十六　五九四十五　六九五十四　七九六十三　八九七十二　九九八十一');
INSERT INTO formula (id, category, grade, content) VALUES (3, 3, '1', '加数 + 加数 = 和');
INSERT INTO formula (id, category, grade, content) VALUES (4, 3, '1', '和 - 一个加数 = 另一个加数');
INSERT INTO formula (id, category, grade, content) VALUES (5, 3, '1', '被减数 - 减数 = 差');
INSERT INTO formula (id, category, grade, content) VALUES (6, 3, '1', '被减数 - 差 = 减数');
INSERT INTO formula (id, category, grade, content) VALUES (7, 3, '1', '差 + 减数 = 被减数');
INSERT INTO formula (id, category, grade, content) VALUES (8, 4, '4', '直角 = 90°');
INSERT INTO formula (id, category, grade, content) VALUES (9, 4, '4', '平角 = 180°');
INSERT INTO formula (id, category, grade, content) VALUES (10, 4, '4', '1周角 = 2平角 = 4直角 = 360°');
INSERT INTO formula (id, category, grade, content) VALUES (11, 4, '4', '三角形的内角和 = 180°');
INSERT INTO formula (id, category, grade, content) VALUES (12, 4, '4', '四边形的内角和 = 360°');
INSERT INTO formula (id, category, grade, content) VALUES (13, 4, '4', '三角形任意两边之和大于第三边');
